package symevan.abudhabi.taxi.fragments

import symevan.abudhabi.taxi.adapters.CardsAdapter

/**
 * Top-level, so one adapter reference lives for the whole process.
 */
private var cardsAdapter: CardsAdapter? = null
