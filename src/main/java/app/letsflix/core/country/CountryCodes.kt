package app.letsflix.core.country

// MainActivity's name for the country code table of app.mapper.
typealias CountryCodes = app.mapper.CountryCodes
