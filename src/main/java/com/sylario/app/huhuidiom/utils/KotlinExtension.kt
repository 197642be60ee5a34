/*
 * A stateless singleton of static helpers for Java and Kotlin callers. It covers click throttling,
 * blank checks, masking and spacing strings, HTML parsing, visibility toggles, dp/px conversion,
 * SDK checks, number formatting and text setting. The click throttle stores its timestamp on each
 * view through the lastTime extension, so that state lives on the view and not on the object. The
 * holder-based variants find a view by id, pass it to the View overloads and return the holder so
 * calls can be chained. The density conversions read the context from BaseApplication, so it must
 * be available before they run.
 */
package com.sylario.app.huhuidiom.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.SystemClock
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Checkable
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sylario.app.huhuidiom.base.BaseApplication

import java.math.BigDecimal
import java.text.DecimalFormat

object KotlinExtension {

    // Ignores clicks that come within intervalTime ms of the last accepted one; checkable views are never throttled.
    @JvmStatic
    @JvmOverloads
    fun onClick(view: View?, listener: View.OnClickListener, intervalTime: Long = 400L) {
        view?.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            // A view's first click passes because an unset tag reads as 0. With the 400 ms
            // default, a click at 1000 ms after one accepted at 700 ms differs by 300 and is
            // dropped.
            if (now - view.lastTime > intervalTime || view is Checkable) {
                view.lastTime = now
                listener.onClick(view)
            }
        }
    }

    @JvmStatic
    fun notNullOrBlank(text: CharSequence?): Boolean {
        return !(text == null || text.isBlank())
    }

    @JvmStatic
    fun notNullOrBlank(text: String?): Boolean {
        return !(text == null || text.isBlank())
    }

    @JvmStatic
    fun notBlankAndEquals(src: String?, compare: String): Boolean {
        // Null or blank src is always false, even when compare is blank too, and the match is
        // case-sensitive.
        return notNullOrBlank(src) && src.equals(compare, ignoreCase = false)
    }

    // Keeps the first start and last end characters and masks everything in between with replace.
    @JvmStatic
    fun showBeforeStartAndAfterEndString(
        src: String?,
        start: Int,
        end: Int,
        replace: String
    ): String {
        if (src.isNullOrBlank()) {
            return ""
        }
        // A string shorter than start+end is returned whole and unmasked. For example, "abc" with
        // start 2 and end 2 comes back as "abc".
        if ((src?.length ?: 0) < start + end) {
            return src
        }
        var contents = ""
        src?.let {
            // One copy of replace is added per hidden character. "13812345678" with start 3, end 4
            // and "*" becomes "138****5678".
            src.substring(start, src.length - end).forEach { _ ->
                contents += replace
            }
            return src.replaceRange(start, src.length - end, contents)
        }
        return ""
    }

    @JvmStatic
    fun makeClearPhone(phone: String?): String {
        if (phone.isNullOrBlank()) {
            return ""
        }

        // Lengths 4–7 get a space after the third character. Lengths 8–11 also get one at index 8
        // of the already spaced string, so "13812345678" becomes "138 1234 5678". Other lengths
        // are returned unchanged.
        var hint = phone!!
        hint.length.let {
            hint = when (it) {
                in 4..7 -> {
                    StringBuilder(hint).insert(3, " ").toString()
                }

                in 8..11 -> {
                    StringBuilder(hint).insert(3, " ").insert(8, " ").toString()
                }

                else -> {
                    hint
                }
            }
        }
        return hint
    }

    @JvmStatic
    fun setHtmlText(holder: BaseViewHolder, viewId: Int, htmlText: String): BaseViewHolder {
        holder.getView<TextView>(viewId).text = parseAsHtml(htmlText)
        return holder
    }

    @JvmStatic
    fun setVisibleOrGone(holder: BaseViewHolder, viewId: Int, isVisible: Boolean): BaseViewHolder {
        setVisibleOrGone(holder.getView<View>(viewId), isVisible)
        return holder
    }

    @JvmStatic
    fun setVisibleOrInvisible(holder: BaseViewHolder, viewId: Int, isVisible: Boolean): BaseViewHolder {
        setVisibleOrInvisible(holder.getView<View>(viewId), isVisible)
        return holder
    }

    @JvmStatic
    fun getHtmlString(context: Context, @StringRes resId: Int, vararg formatArgs: Any): Spanned {
        return parseAsHtml(context.getString(resId, *formatArgs))
    }

    @JvmStatic
    fun parseAsHtml(text: String): Spanned {
        // Picks the fromHtml overload the running platform provides.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(text)
        }
    }

    @JvmStatic
    fun setVisibleOrInvisible(view: View, isVisible: Boolean): View {
        val target = if (isVisible) View.VISIBLE else View.INVISIBLE
        // Visibility is only written when it differs from the target, so an unchanged view is left
        // alone.
        if (view.visibility != target) {
            view.visibility = target
        }
        return view
    }

    @JvmStatic
    fun setVisibleOrGone(view: View, isVisible: Boolean): View {
        val target = if (isVisible) View.VISIBLE else View.GONE
        if (view.visibility != target) view.visibility = target
        return view
    }

    @JvmStatic
    fun getDrawable(context: Context, @DrawableRes drawableRes: Int): Drawable? {
        // An id at or below 0 returns null without a lookup. Any exception while resolving the
        // resource also yields null.
        return if (drawableRes <= 0) null
        else {
            try {
                ContextCompat.getDrawable(context, drawableRes)
            } catch (e: Exception) {
                null
            }
        }
    }

    @JvmStatic
    fun isSame(one: Any, other: Any?): Boolean {
        // A null other is never the same. A blank CharSequence or String falls through to false. A
        // Boolean counts as the same only when both values are true, so false against false gives
        // false.
        if (other == null) return false
        try {
            when (one) {
                is CharSequence -> if (!one.isNullOrBlank()) return one == other
                is String -> if (!one.isBlank()) return one == other
                is Number -> return one == other
                is Boolean -> {
                    if (one == true && other == true) return true
                }
                else -> return one == other
            }
        } catch (e: Exception) {

        }
        return false
    }

    @JvmStatic
    fun px2Dp(px: Int): Int {
        val resources = BaseApplication.getAppContext().resources
        val density = resources.displayMetrics.density
        // Adding 0.5 before truncation rounds to the nearest value. For example, 100 px at density
        // 3 gives 33.83 → 33.
        return (px / density + 0.5f).toInt()
    }

    @JvmStatic
    fun dp2Px(dp: Int): Int {
        val resources = BaseApplication.getAppContext().resources
        val displayMetrics = resources.displayMetrics
        // At density 2.75, 10 dp gives 27.5 + 0.5 → 28 px.
        return (TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            displayMetrics
        ) + 0.5f).toInt()
    }

    // Time of the last accepted click, kept in the view's tags.
    var View.lastTime: Long
        get() = getTag(Int.MAX_VALUE) as? Long ?: 0L
        set(value) = setTag(Int.MAX_VALUE, value)

    @JvmStatic
    fun isSdkBelow(sdkInt: Int): Boolean {
        return Build.VERSION.SDK_INT < sdkInt
    }

    @JvmStatic
    fun isSdkAbove(sdkInt: Int): Boolean {
        // This is also true when the SDK equals sdkInt, because it negates the strict less-than.
        return !isSdkBelow(sdkInt)
    }

    @JvmStatic
    fun isSdkEquals(sdkInt: Int): Boolean {
        return Build.VERSION.SDK_INT == sdkInt
    }

    @JvmStatic
    fun isSdkBetween(minSdkInt: Int, maxSdkInt: Int): Boolean {
        val curSdk = Build.VERSION.SDK_INT
        // Both ends are inclusive.
        return curSdk in (minSdkInt..maxSdkInt)
    }

    @JvmStatic
    fun formatNumber2(src: Any): String {
        return try {
            // The value is parsed from its toString, so 12.50 gives "12.5" and 100.0 gives "100".
            // Unparseable input gives "".
            BigDecimal.valueOf(src.toString().toDouble()).stripTrailingZeros().toPlainString()
        } catch (e: Exception) {
            ""
        }
    }

    @JvmStatic
    @JvmOverloads
    fun formatNumber(src: Any, pattern: String = "#.00"): String {
        // The default pattern always shows two decimals and drops a zero integer part, so 0.5 →
        // ".50" and 3 → "3.00". A non-numeric src makes format throw.
        val decimalFormat = DecimalFormat(pattern)
        return decimalFormat.format(src)
    }


    @JvmStatic
    fun <T : TextView> setText(textView: T, content: Any) {
        textView.run {
            // SpannableString is matched before the broader CharSequence case. It gets link
            // movement so clickable spans respond, plus a translucent highlight. An Int is treated
            // as a string resource id. Any other type leaves the text unchanged.
            when (content) {
                is SpannableString -> {
                    this.text = content
                    movementMethod = LinkMovementMethod.getInstance()
                    highlightColor = Color.parseColor("#36969696")
                }
                is CharSequence -> {
                    this.text = content
                }
                is Int -> {
                    this.setText(content)
                }
            }
            // lineCount depends on layout, so it is read after 20 ms. Text that wraps to several
            // lines loses its gravity.
            postDelayed({
                if (lineCount > 1) gravity = Gravity.NO_GRAVITY
            }, 20)
        }
    }

}
