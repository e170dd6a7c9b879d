package symevan.abudhabi.taxi.fragments

/**
 * Constants used in Shared trip screens
 *
 */
private const val JOB_ID = "JOB_ID"
