package uikit

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit

/** Runs composable content with an explicit composer, as code in compiled form calls it. */
@Suppress("UNCHECKED_CAST")
fun <T> Composer.bridge(content: @Composable () -> T): T = (content as (Composer, Int) -> T)(this, 0)

/**
 * Material3 Text in compiled form (explicit composer, changed and default masks). Text, modifier,
 * colour, size and maxLines are drawn; the other arguments are left at their defaults.
 */
@Suppress("UNUSED_PARAMETER")
fun Text(
    text: String, modifier: Modifier?, color: Color, fontSize: TextUnit, fontStyle: FontStyle?,
    fontWeight: FontWeight?, fontFamily: FontFamily?, letterSpacing: Long, textDecoration: TextDecoration?,
    textAlign: TextAlign?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
    onTextLayout: Any?, style: TextStyle?, composer: Composer, changed: Int, changed1: Int, default: Int,
) = composer.bridge { androidx.compose.material3.Text(text, modifier ?: Modifier, color, fontSize, maxLines = maxLines) }
