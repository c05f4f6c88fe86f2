/*
 * Reimplements list joining and null filtering over indexed lists. joinToString hands a fresh
 * StringBuilder to the private joinTo, which writes the prefix, separated elements, an optional
 * truncation marker and the postfix, and delegates each element's text to appendElement.
 */
package app.collections

fun <T> joinToString(receiver: List<T>, separator: CharSequence = ", ", prefix: CharSequence = "", postfix: CharSequence = "", limit: Int = -1, truncated: CharSequence = "...", transform: ((T) -> CharSequence)? = null): String {
    return receiver.joinTo(StringBuilder(), separator, prefix, postfix, limit, truncated, transform).toString()
}

fun <T : Any> List<T?>.filterNotNull(): List<T> {
    var destination = ArrayList<T>(size)
    var t: T? = null
    for (i in 0 until size) {
        t = get(i)
        if (t != null) {
            destination.add(t)
        }
    }
    return destination
}

private fun <T, A : Appendable> List<T>.joinTo(appendable: A, separator: CharSequence, prefix: CharSequence, postfix: CharSequence, limit: Int, truncated: CharSequence, transform: ((T) -> CharSequence)?): A {
    appendable.append(prefix)
    var count = 0
    for (i in 0 until size) {
        val element = get(i)
        count++
        if (count > 1) {
            appendable.append(separator)
        }
        // A negative limit means no limit. The separator is written before this check, so [a, b,
        // c] with limit 2 yields "a, b, ..." because the third pass adds a separator and then
        // breaks.
        if (limit < 0 || count <= limit) {
            appendElement(appendable, element, transform)
        } else {
            break
        }
    }
    if (limit >= 0 && count > limit) {
        appendable.append(truncated)
    }
    appendable.append(postfix)
    return appendable
}

private fun <T> appendElement(appendable: Appendable, element: T, transform: ((T) -> CharSequence)?) {
    // A transform takes priority over the element's own type; without one, text and chars are
    // appended directly and anything else goes through toString.
    if (transform != null) {
        appendable.append(transform(element))
    } else if (element is CharSequence?) {
        appendable.append(element)
    } else if (element is Char) {
        appendable.append(element)
    } else {
        appendable.append(element.toString())
    }
}
