package utils

import android.graphics.Bitmap
import android.os.Binder

/** Carries a bitmap between screens of the same process without parcelling its pixels. */
class RealBitmapBinder(val bitmap: Bitmap) : Binder()
