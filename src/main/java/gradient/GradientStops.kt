/*
 * Builds colour-stop offsets and colours for the part of a stepped colour ramp between firstAt and
 * lastAt. colorAt finds the ramp segment around a position and blends its two colours, and
 * inverseLerp rescales positions to 0..1.
 */
package gradient

fun gradientStops(
    gradientColors: List<Int>,
    normalizedSteps: List<Float>,
    firstAt: Float,
    lastAt: Float,
): Pair<List<Float>, List<Int>> {
    // Mismatched or empty inputs yield no stops at all rather than a partial gradient.
    if (gradientColors.isEmpty() || gradientColors.size != normalizedSteps.size) {
        return emptyList<Float>() to emptyList()
    }

    val stopColors = ArrayList<Int>()
    val stopOffsets = ArrayList<Float>()

    // The end stops are interpolated at firstAt and lastAt, so a step exactly at either bound also
    // adds an inner stop at the same offset.
    stopColors += colorAt(normalizedSteps,gradientColors, firstAt)
    stopOffsets += 0F

    // Only steps inside firstAt..lastAt become inner stops, rescaled to 0..1. Steps 0, 0.5, 1 with
    // firstAt 0.25 and lastAt 0.75 give offsets 0, 0.5, 1.
    for (step in normalizedSteps) {
        if (step in firstAt..lastAt) {
            stopColors += colorAt(normalizedSteps, gradientColors, step)
            stopOffsets += inverseLerp(step, firstAt, lastAt)
        }
    }

    stopColors += colorAt(normalizedSteps, gradientColors, lastAt)
    stopOffsets += 1F

    return stopOffsets to stopColors
}

fun colorAt(
    steps: List<Float>,

    colors: List<Int>,
    atStep: Float
): Int {
    val firstStep = steps.firstOrNull() ?: 0F
    val lastStep = steps.lastOrNull() ?: 1F
    
    // A position past the last step takes the last color; any other position outside the step range takes the first color.
    if(atStep > lastStep) {return colors.last()}
    if(!(atStep in (firstStep..lastStep))) {return colors.first()}
    for (i in 0 until (steps.size - 1)) {
        if (atStep in (steps[i]..steps[i + 1])) {
            // Position within the segment, e.g. steps 0.2 and 0.6 with atStep 0.3 give 0.25.
            val fraction = ((atStep - steps[i]) / (steps[i + 1] - steps[i]))
            return blendColors(
                colors[i],
                colors[i + 1],
                fraction
            )
        }
    }
    return colors.last()
}

fun blendColors(
    color1: Int,
    color2: Int,
    fraction: Float
): Int {
    // Only RGB channels are read, so any alpha in the inputs is dropped and the result is always
    // opaque.
    val red1 = (color1 shr 16) and 0xFF
    val green1 = (color1 shr 8) and 0xFF
    val blue1 = color1 and 0xFF

    val red2 = (color2 shr 16) and 0xFF
    val green2 = (color2 shr 8) and 0xFF
    val blue2 = color2 and 0xFF

    // toInt truncates, so red 0 to 255 at fraction 0.5 gives 127.
    val resultRed = (red1 + fraction * (red2 - red1)).toInt()
    val resultGreen = (green1 + fraction * (green2 - green1)).toInt()
    val resultBlue = (blue1 + fraction * (blue2 - blue1)).toInt()

    val opaqueAlpha: Int = (0xFF shl 24)
    return (opaqueAlpha or (resultRed shl 16) or (resultGreen shl 8) or resultBlue)
}

/**
 * For v 0.5 between 0.25 and 0.75 this gives 0.5.
 */
fun inverseLerp(v: Float, a: Float, b: Float): Float {
    return (v - a) / (b - a)
}
