// Stand-in for the analytics SDK (no registry serves it): keeps the page collection mode.
package com.umeng.analytics;

public class MobclickAgent {
	public enum PageMode {
		/**
		 * Umeng's PageMode also has MANUAL, which this stub lacks.
		 */
		AUTO
	}

	static PageMode sPageMode;

	public static void setPageCollectionMode(PageMode mode) {
		sPageMode = mode;
	}
}
