package app.model.exception

/** What SearchTask posts when uNoGS finds nothing for the search ("Result is empty"). */
typealias ResultIsEmptyException = app.domain.exception.ResponseException

/** What SearchTask posts when the host can't be resolved or the request times out ("No Internet"). */
typealias NoInternetException = app.domain.exception.ValidationException
