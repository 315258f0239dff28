// Stand-in for the Adobe Creative SDK photo editor's intent builder (not served). It builds the
// Intent that hands a picture to the outside photo editor; the editor program itself is not here.
package com.adobe.creativesdk.aviary;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.adobe.creativesdk.aviary.internal.headless.utils.MegaPixels;

public class AdobeImageIntent {
    public static final String ACTION_EDIT = "aviary.intent.action.EDIT";

    public static class Builder {
        private final Intent intent = new Intent(ACTION_EDIT);

        public Builder(Context context) {
        }

        public Builder setData(Uri source) {
            intent.setDataAndType(source, "image/*");
            return this;
        }

        public Builder withOutput(Uri output) {
            intent.putExtra("extra-output-uri", output);
            return this;
        }

        public Builder withOutputFormat(Bitmap.CompressFormat format) {
            intent.putExtra("extra-output-format", format.name());
            return this;
        }

        public Builder withOutputSize(MegaPixels size) {
            intent.putExtra("extra-output-size", size.name());
            return this;
        }

        public Builder withOutputQuality(int quality) {
            intent.putExtra("extra-output-quality", quality);
            return this;
        }

        public Builder withNoExitConfirmation(boolean noConfirmation) {
            intent.putExtra("extra-no-exit-confirmation", noConfirmation);
            return this;
        }

        public Builder saveWithNoChanges(boolean save) {
            intent.putExtra("extra-save-with-no-changes", save);
            return this;
        }

        public Builder withPreviewSize(int size) {
            intent.putExtra("extra-preview-size", size);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}
