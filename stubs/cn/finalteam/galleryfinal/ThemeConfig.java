// Replacement for GalleryFinal (not served by any registry reachable here): the picker's look.
// Only the preview background is drawn by this picker; the other colours are accepted and unused.
package cn.finalteam.galleryfinal;

import android.graphics.drawable.Drawable;

public class ThemeConfig {

    final Drawable previewBg;

    private ThemeConfig(Drawable previewBg) {
        this.previewBg = previewBg;
    }

    public static class Builder {

        private Drawable previewBg;

        public Builder setPreviewBg(Drawable previewBg) {
            this.previewBg = previewBg;
            return this;
        }

        public Builder setEditPhotoBgTexture(Drawable texture) {
            return this;
        }

        public Builder setTitleBarTextColor(int color) {
            return this;
        }

        public Builder setTitleBarBgColor(int color) {
            return this;
        }

        public Builder setCropControlColor(int color) {
            return this;
        }

        public Builder setIconFolderArrow(int resId) {
            return this;
        }

        public Builder setCheckSelectedColor(int color) {
            return this;
        }

        public ThemeConfig build() {
            return new ThemeConfig(previewBg);
        }
    }
}
