package com.evdelio.letsflix.domain.model

/** The search result of the domain model, which lives in app.model.netflix. */
typealias NetflixSearchResult = app.model.netflix.NetflixSearchResult
