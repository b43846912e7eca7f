// Stand-in for the closed "juhe" ad-aggregation SDK (AdView-style API): the SDK configuration the app builds
// once for both managers. Note: no anonymous classes, enum switches or private constructors called
// across nesting here, so javac never makes an SDKConfiguration$1 (that name is taken by a
// first-commit file).
package com.calroza.juhe_sdk;

import android.content.Context;

public class SDKConfiguration {

    public enum BannerSwitcher {
        CANCLOSED
    }

    public enum InstlSwitcher {
        CANCLOSED
    }

    final Context context;
    final BannerSwitcher bannerSwitcher;
    final InstlSwitcher instlSwitcher;

    SDKConfiguration(Builder builder) {
        this.context = builder.context;
        this.bannerSwitcher = builder.bannerSwitcher;
        this.instlSwitcher = builder.instlSwitcher;
    }

    public static class Builder {

        final Context context;
        BannerSwitcher bannerSwitcher;
        InstlSwitcher instlSwitcher;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setBannerSwitcher(BannerSwitcher switcher) {
            this.bannerSwitcher = switcher;
            return this;
        }

        public Builder setInstlCloseble(InstlSwitcher switcher) {
            this.instlSwitcher = switcher;
            return this;
        }

        public SDKConfiguration build() {
            return new SDKConfiguration(this);
        }
    }
}
