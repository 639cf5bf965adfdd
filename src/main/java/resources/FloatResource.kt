package resources

import androidx.annotation.IntegerRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.res.integerResource

/** An integer resource as a Float, for the sizes the resources keep as whole numbers. */
@Composable
@ReadOnlyComposable
fun floatResource(@IntegerRes id: Int): Float = integerResource(id).toFloat()
