/*
 * A Factory copies its analyzer type into a new setting.
 */
package com.huawei.hms.mlsdk.imgseg;

/** Stand-in for HMS ML Kit's MLImageSegmentationSetting (not obtainable here). */
public class MLImageSegmentationSetting {

    private final int analyzerType;

    private MLImageSegmentationSetting(int analyzerType) {
        this.analyzerType = analyzerType;
    }

    public static class Factory {
        private int analyzerType;

        public Factory setAnalyzerType(int analyzerType) {
            this.analyzerType = analyzerType;
            return this;
        }

        public MLImageSegmentationSetting create() {
            return new MLImageSegmentationSetting(analyzerType);
        }
    }
}
