package com.calvetec.alldownloader.model

/**
 * Six Double scores in one immutable value, one per named topic category.
 */
data class MlClassProbs(
    val business: Double,
    val entertainment: Double,
    val fitness: Double,
    val news: Double,
    val sports: Double,
    val technology: Double
)
