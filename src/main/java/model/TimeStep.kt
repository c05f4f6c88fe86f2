package model

/**
 * The period the history screen groups its statistics by.
 */
enum class TimeStep {
    DAY,
    WEEK,
    MONTH,
    YEAR,
    ALL_TIME,
}
