package symevan.abudhabi.taxi.fragments
