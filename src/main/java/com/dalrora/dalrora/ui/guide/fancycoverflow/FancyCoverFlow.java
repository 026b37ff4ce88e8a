package com.dalrora.dalrora.ui.guide.fancycoverflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * Gallery of cover-flow items: the centred item is shown full size and in full colour, the
 * others smaller and paler the further they are from the centre. The adapter reads the
 * reflection settings when it wraps each item.
 */
public class FancyCoverFlow extends Gallery {
    private static final float MIN_SCALE = 0.75f;
    private static final float MIN_SATURATION = 0.5f;

    /** Items are shown without a mirror image below them. */
    private static final boolean REFLECTION_ENABLED = false;
    private static final float REFLECTION_RATIO = 0.4f;
    private static final int REFLECTION_GAP = 20;

    public FancyCoverFlow(Context context) {
        this(context, null);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.galleryStyle);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setStaticTransformationsEnabled(true);
    }

    public boolean isReflectionEnabled() {
        return REFLECTION_ENABLED;
    }

    public float getReflectionRatio() {
        return REFLECTION_RATIO;
    }

    public int getReflectionGap() {
        return REFLECTION_GAP;
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        float center = getWidth() / 2f;
        float childCenter = child.getLeft() + child.getWidth() / 2f;
        float distance = center == 0 ? 0 : Math.min(1f, Math.abs(childCenter - center) / center);
        float scale = 1f - (1f - MIN_SCALE) * distance;
        t.clear();
        t.setTransformationType(Transformation.TYPE_MATRIX);
        t.getMatrix().setScale(scale, scale, child.getWidth() / 2f, child.getHeight() / 2f);
        if (child instanceof ReflectedView) {
            ((ReflectedView) child).setSaturation(1f - (1f - MIN_SATURATION) * distance);
        }
        return true;
    }
}
