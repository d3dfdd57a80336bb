/*
 * Stand-in for vivo ad SDK's NativeAdParams (not served): the position id and ad count of a
 * native load.
 */
package com.vivo.mobilead.nativead;

public class NativeAdParams {
    final String positionId;
    final int adCount;

    private NativeAdParams(Builder builder) {
        positionId = builder.positionId;
        adCount = builder.adCount;
    }

    public static class Builder {
        private final String positionId;
        private int adCount = 1;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        /**
         * Ignored here, unlike the real builder.
         */
        public Builder setUsePrivacyAndPermission(boolean use) {
            return this;
        }

        public NativeAdParams build() {
            return new NativeAdParams(this);
        }
    }
}
