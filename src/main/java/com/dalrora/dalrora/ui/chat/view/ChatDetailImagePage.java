/*
 * Fragment showing, in a grid, the images of the chat with the user named by the username
 * argument. onCreateView keeps one root view across recreations. The first time, it inflates the
 * layout and wires the title bar and an ImageGridAdapter built with this page. Later, it detaches
 * the view from its old parent and rereads the arguments. In both cases ImageMessageLoader is
 * started again. showImage fills a cell from a cached thumbnail or through ImageLoadTask and makes
 * the cell clickable; the page also holds a handler built by ImageRefreshHandler with this page.
 */
package com.dalrora.dalrora.ui.chat.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.dalrora.dalrora.R;
import com.dalrora.dalrora.base.task.ImageLoadTask;
import com.dalrora.dalrora.base.ui.uibase.BaseFragment;
import com.dalrora.dalrora.base.util.BitmapCache;
import com.dalrora.dalrora.base.util.ImageUtils;
import com.dalrora.dalrora.widget.NYTitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

// 显示对方会话图片
public class ChatDetailImagePage extends BaseFragment {

    List<EMMessage> messages = new ArrayList<EMMessage>();
    String username;
    ImageGridAdapter adapter;
    ImageView emptyImageView;
    boolean visible = false;


    private View rootView;
    private GridView gridView;
    private NYTitleBar titleBar;

    /**
     * Without arguments username keeps its earlier value, which is null on first creation.
     */
    private void loadArguments() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            username = bundle.getString("username");
        }
    }


    private void initViews() {
        emptyImageView = (ImageView) rootView.findViewById(R.id.default_no_image);
        titleBar = (NYTitleBar) rootView.findViewById(R.id.title_bar);
        titleBar.setTitleText("聊天图片");
        titleBar.setRightVisibility(View.GONE);
        titleBar.setTitleBarListener(new ImagePageTitleBarListener(this));
        gridView = (GridView) rootView.findViewById(R.id.list);
        adapter = new ImageGridAdapter(this, this.getActivity());
        gridView.setAdapter(adapter);
    }

    private void loadMessages() {
        new ImageMessageLoader(this).start();
    }

    // 显示图片
    void showImage(final EMMessage message, final ImageView iv) {

        // The message must carry an ImageMessageBody; the cast throws otherwise.
        ImageMessageBody imgBody = (ImageMessageBody) message.getBody();

        String localPath = imgBody.getLocalUrl();
        // When the full image is on disk, no remote URL is passed and the loader gets null for it;
        // otherwise the remote URL goes along. Both branches derive the thumbnail key from the
        // local path.
        if (localPath != null && new File(localPath).exists()) {
            loadImage(ImageUtils.getThumbnailPath(localPath), iv, localPath, null, message);
        } else {
            loadImage(ImageUtils.getThumbnailPath(localPath), iv, localPath, imgBody.getRemoteUrl(), message);
        }
    }

    /**
     * Looks the thumbnail path up in BitmapCache. On a hit the bitmap is set at once; on a miss
     * ImageLoadTask gets the names, chat type, view, activity and message to load it. The click
     * listener is set in both cases, so a cell can be tapped while its thumbnail is still loading.
     */
    private void loadImage(String imageName, ImageView imageView, String localName, String remoteName, EMMessage msg) {
        Bitmap bitmap = BitmapCache.getInstance().get(imageName);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            new ImageLoadTask().execute(imageName, localName, remoteName, msg.getChatType(), imageView, getActivity(), msg);
        }
        imageView.setOnClickListener(new ImageClickListener(this,localName,msg,remoteName));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view can have only one parent, so a kept root view is removed from the container it
        // was last added to before it is returned again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.page_chat_image, container, false);
            loadArguments();
            initViews();
        } else {
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
            loadArguments();
        }
        // Runs on every onCreateView, so each return to the page reloads the image messages.
        loadMessages();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onResume() {
        // visible is true between onResume and onPause.
        visible = true;

        super.onResume();
    }

    @Override
    public void onPause() {
        visible = false;

        super.onPause();

    }

    private final int what = 1;

    Handler handler = new ImageRefreshHandler(this);
}
