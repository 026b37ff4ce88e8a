package com.dalrora.dalrora.ui.dalrora.view;

import com.dalrora.dalrora.base.http.RequestType;

// Ordinal lookup table for switches over the recommend list request types
 class RecommendTypeSwitchMap {
	
	/**
	 * Sized to the enum, so slots that are never set read 0. Each catch keeps a missing constant
	 * from failing class initialization.
	 */
	static final int[] recommendType = new int[RequestType.values().length];
	
	static {
		try {
			recommendType[RequestType.emRecommentHot.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
			
		}
		
		try {
			recommendType[RequestType.emRecommentLatest.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
			
		}
		
		
	}

}
