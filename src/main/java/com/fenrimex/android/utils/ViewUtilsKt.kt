/*
 * Top-level helpers for Android views and strings: visibility toggles, first-letter casing, day
 * counts to an ISO instant, URL query stripping, link-span rewiring, and storing postal codes from
 * a geocoded Address in AppPref. The file compiles to the Java class ViewUtilsKt. Each @JvmName
 * wrapper at the end gives Java a plain static method whose JVM signature would otherwise clash
 * with the extension of the same name.
 */
@file:JvmName("ViewUtilsKt")

package com.fenrimex.android.utils

import android.location.Address
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import com.fenrimex.android.global.AppPref
import java.net.URI
import java.net.URISyntaxException
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Locale

/**
 * Splits on single spaces, so runs of spaces survive as empty words. Only the first letter of each
 * word changes, so mcDONALD becomes McDONALD.
 */
fun String.capitalizeWords(): String = split(" ").joinToString(" ") { it.capitalizeFirst() }

fun applyPostalCode(address: Address?, callback: () -> Unit) {

    address?.let {

        val pinCode = it.postalCode
        val currentLoc = it.locality

        // Stores the values and calls back only for a non-empty code shorter than 6 characters:
        // 12345 passes, 123456 is ignored, and a null address does nothing.
        if (!UiUtils.isEmptyText(pinCode) && pinCode.length < 6) {
            AppPref.setPinCode(pinCode)
            AppPref.setCurrentLocation(currentLoc)
            callback.invoke()
        }
    }
}

fun reportPostalCode(
    updateServer: Boolean,
    address: Address?,
    callback: (String?) -> Unit,
) {
    address?.let {
        val pinCode = it.postalCode
        val currentLoc = it.locality

        if (!UiUtils.isEmptyText(pinCode) && updateServer) {
            AppPref.setPinCode(pinCode)
            AppPref.setCurrentLocation(currentLoc)
        }

        // The callback always runs exactly once: with the address's code, which may be empty, or
        // with null when the address is null. The values are stored only when updateServer is true
        // and the code is non-empty.
        callback.invoke(pinCode)
    } ?: callback.invoke(null)
}

fun View.setDebouncedClickListener(debounceTime: Long = 600L, action: () -> Unit) {
    var lastClick = 0L

    setOnClickListener {
        // lastClick belongs to this listener alone, and the window starts when the action returns.
        // With the default 600 ms, if an action finishes at 1000 ms, a click at 1500 ms is dropped
        // and one at 1600 ms runs; a dropped click does not extend the window.
        if (SystemClock.elapsedRealtime() - lastClick < debounceTime) return@setOnClickListener
        action.invoke()
        lastClick = SystemClock.elapsedRealtime()
    }
}

fun daysUntil(endDateString: String): Long {
    // Today comes from the device time zone, while the end date is taken in UTC. toDays truncates,
    // and past end dates give negative counts; an end instant two UTC days after today's local
    // date gives 2.
    val today = LocalDate.now()
    val endDate = LocalDateTime.ofInstant(
        Instant.parse(endDateString),
        ZoneId.of(ZoneOffset.UTC.id)
    )
        .toLocalDate()

    return Duration.between(today.atStartOfDay(), endDate.atStartOfDay()).toDays()
}


@Throws(URISyntaxException::class)
fun stripUrlQuery(url: String): String {
    // Rebuilds the URI with a null query and keeps the fragment, so path?a=1#top becomes path#top.
    // Unparsable input throws URISyntaxException.
    val uri = URI(url)
    val strippedUri = URI(uri.scheme, uri.authority, uri.path, null, uri.fragment)
    return strippedUri.toString()
}

fun View.setGone() {
    visibility = View.GONE
}

fun TextView.linkifyUrls(callback: ((String) -> Unit)?) {
    val strBuilder = SpannableStringBuilder.valueOf(text)
    // getSpans returns an array, so removing spans inside the loop does not disturb the iteration.
    val urls = strBuilder.getSpans(0, strBuilder.length, URLSpan::class.java)
    for (span in urls) {
        val clickable: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                callback?.invoke(span.url)
            }
        }
        strBuilder.setSpan(
            clickable,
            strBuilder.getSpanStart(span),
            strBuilder.getSpanEnd(span),
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        strBuilder.removeSpan(span)
    }
    text = strBuilder
    // Without LinkMovementMethod the ClickableSpans would not receive taps. A null callback leaves
    // the links tappable but doing nothing.
    movementMethod = LinkMovementMethod.getInstance()
}

fun replaceUrlSpan(
    strBuilder: SpannableStringBuilder,
    span: URLSpan,
    callback: (String) -> Unit
) {
    val start = strBuilder.getSpanStart(span)
    val end = strBuilder.getSpanEnd(span)
    val flags = strBuilder.getSpanFlags(span)
    val clickable: ClickableSpan = object : ClickableSpan() {
        override fun onClick(view: View) {
            callback.invoke(span.url)
        }
    }
    // Unlike linkifyUrls, this keeps the original span's flags and leaves it to the caller to put
    // the builder into a TextView.
    strBuilder.setSpan(clickable, start, end, flags)
    strBuilder.removeSpan(span)
}


fun View.setInvisible() {
    visibility = View.INVISIBLE
}

fun View.isVisible(): Boolean = visibility == View.VISIBLE

fun setTextOrHide(text: String?, view: TextView?) {
    view?.run {
        if (text.isNullOrEmpty()) {
            setGone()
        } else {
            setText(text)
            setVisible()
        }
    }
}

fun setVisibleIfNotEmpty(text: String?, view: TextView?) {
    view?.run {
        if (text.isNullOrEmpty()) {
            setGone()
        } else {
            setVisible()
        }
    }
}

fun String.decapitalizeFirst(): String {

    return if (isNotEmpty()) {
        substring(0, 1).lowercase(Locale.ROOT) + substring(1)
    } else this
}

fun String.capitalizeFirst(): String {

    return if (isNotEmpty()) {
        this[0].uppercaseChar() + substring(1)
    } else this
}

fun View.setVisible() {
    visibility = View.VISIBLE
}

@JvmName("setVisibleOf")
fun setVisible(view: View) = view.setVisible()

@JvmName("setGoneOf")
fun setGone(view: View) = view.setGone()

@JvmName("setInvisibleOf")
fun setInvisible(view: View) = view.setInvisible()

@JvmName("isVisibleOf")
fun isVisible(view: View): Boolean = view.isVisible()

@JvmName("capitalizeFirstOf")
fun capitalizeFirst(text: String): String = text.capitalizeFirst()

@JvmName("decapitalizeFirstOf")
fun decapitalizeFirst(text: String): String = text.decapitalizeFirst()

@JvmName("daysUntilOf")
fun String.daysUntil(): Long = daysUntil(this)

@JvmName("stripUrlQueryOf")
fun String.stripUrlQuery(): String = stripUrlQuery(this)
