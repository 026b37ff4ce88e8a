package com.dalrora.dalrora.ui.dalrora.view;

import com.dalrora.dalrora.base.recommend.RecommendType;

// Ordinal lookup table for switches over RecommendType
 class RecommendTypeSwitchMap {
	
	/**
	 * Sized to the enum, so slots that are never set read 0. Each catch keeps a missing constant
	 * from failing class initialization.
	 */
	static final int[] recommendType = new int[RecommendType.values().length];
	
	static {
		try {
			recommendType[RecommendType.emRecommentHot.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
			
		}
		
		try {
			recommendType[RecommendType.emRecommentLatest.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
			
		}
		
		
	}

}
