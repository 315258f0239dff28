// Stand-in for the Adobe Creative SDK photo editor's output sizes (not served).
package com.adobe.creativesdk.aviary.internal.headless.utils;

public enum MegaPixels {
    Mp5
}
