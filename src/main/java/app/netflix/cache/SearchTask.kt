/*
 * Runs one search request away from the caller's thread and publishes the outcome to the
 * repository's result holder. run marks the repository busy, builds either a filtered browse
 * request or a keyword request, subscribes on the io scheduler and handles only the first
 * response. A non-empty response is patched per title from a fixed table, filtered by the minimum
 * rating, optionally sorted, written to the cache when its count differs from the stored entry,
 * and posted as a success. An empty response or a failure is posted as an error, and the busy flag
 * is cleared only inside those callbacks, so it stays set until the request answers.
 */
package app.netflix.cache

import android.util.Log
import app.domain.exception.ResponseException
import app.domain.exception.ValidationException
import app.model.netflix.NetflixSearchResponse
import app.model.netflix.NetflixSearchResult
import app.model.netflix.SearchParams
import app.model.netflix.copy
import com.evdelio.letsflix.data.dao.NetflixCachedResultDao
import com.evdelio.letsflix.data.dao.NetflixSearchResultDao
import com.evdelio.letsflix.data.dao.fromDomain
import com.evdelio.letsflix.data.helper.Resource

/**
 * Holds the repository, whose client, scheduler provider, cache store, executor, result holder and
 * busy flag it uses, and the parameters of one page of one search. Each call to run issues a fresh
 * request with these same parameters.
 */
class SearchTask(val repository: NetflixRepository, val query:SearchParams):Runnable{

    /**
     * Returns as soon as the subscription is made; the request and both callbacks run on an io
     * thread, which is why every result is handed to a handler rather than assigned directly.
     */
    override fun run(){
        // Set before the request is built so code that reads this flag sees a search in flight. It
        // is cleared only at the end of the success or error callback, not when run returns.
        repository.running.set(true)

        // Logs which thread executes the task, to tell the executor's thread apart from the io
        // thread the callbacks later run on.
        Log.i("THREAD,doNewSearch", Thread.currentThread().name)
        // An empty keyword means a filtered browse: genre list, type, minimum rating, country,
        // sort, offset and audio are all sent. Any other keyword sends blanks for genre, type and
        // audio and "0" for the rating, keeping only country, sort, offset and keyword. The local
        // filter below still applies query.imdbRatingMin in both cases, so with minimum 7 and
        // keyword "dark" the server gets "0" but titles rated under 7 are dropped here.
        val callResult = if(query.keyword == "")
                repository.retrofitClient.search(null, null, query.genrelist, query.type, null,
                    query.imdbRatingMin, null, query.countryId, null, query.sortingOptions,
                    query.offset, query.audio, query.keyword)
            else
                repository.retrofitClient.search(null, null, "", "", null, "0", null,
                    query.countryId,null,query.sortingOptions,query.offset,"",query.keyword)
        // run hands back the stream with subscribeOn applied, so the network work happens on the
        // io scheduler. There is no observeOn, so the callbacks below stay on that thread.
        callResult.run {
            this.subscribeOn(repository.schedulerProvider.io())
        }.let{
            // take(1) handles only the first emitted response and then ends the subscription. The
            // first lambda handles a response and the second handles any error from the client.
            it.take(1).subscribe({
                // A null or empty result list skips all patching, filtering and caching and goes
                // straight to the error at the else branch.
                if(it.results != null && it.results.size > 0) {
                    //Correct or complete the data of specific titles, keyed by their IMDb id
                    val cached = it.results.map {
                        // All four overrides start as null for each title. A case sets only the
                        // values it needs, and any value left null falls back to the response's
                        // own value in the copy below.
                        var imdbVal: Double? = null
                        var posterUrlVal: String? = null
                        var videoTypeVal: String? = null
                        var disneyIdVal: String? = null


                        // Matched on the exact id string. A title with no case leaves the map
                        // through the else branch with return@map, so it is passed on unchanged
                        // and never copied.
                        when (it.imdbid) {
                            "tt8755226" -> {
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BM2MxNzI3MmItZmIzNC00NjYxLWIzMDEtMzdiNWFhYWVmYTU3XkEyXkFqcGdeQXVyMTkxNjUyNQ@@._V1_UX182_CR0,0,182,268_AL_.jpg"
                            }
                            "tt7440274" -> {
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BMjIxMjExNjktM2E1MS00ZjFjLThmNjQtZjFmMjYzYWI1MDdmXkEyXkFqcGdeQXVyMTMxODk2OTU@._V1_UY268_CR4,0,182,268_AL_.jpg"
                            }
                            "tt10837476" -> {
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BNjI4OWJlOGUtMjhlNy00MTA3LTkzZTgtMTZiZjU5YWJjZWZiXkEyXkFqcGdeQXVyMTMxODk2OTU@._V1_UX182_CR0,0,182,268_AL_.jpg"
                            }
                            "tt10483610" -> {
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BNzQzMWZmZDctMjMxZS00NzlkLTlkNTYtMmEzOWM0YTFhY2RkXkEyXkFqcGdeQXVyMTMxODk2OTU@._V1_UY268_CR4,0,182,268_AL_.jpg"
                            }
                            "tt10069398" -> {
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BZDViY2UzMzktMTViMS00NjY3LWJkYzItYjYxMGMwNzBiNzExXkEyXkFqcGdeQXVyMTkxNjUyNQ@@._V1_UX182_CR0,0,182,268_AL_.jpg"
                            }
                            "tt7979580" -> {
                                // Only the rating is replaced here. The poster and type stay as
                                // the response sent them.
                                imdbVal = 8.1
                            }
                            "tt6180656" -> {
                                imdbVal = 4.3
                                disneyIdVal = "tt5990444"
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BOTI3ZGJkZTYtZjU3Yi00YmMwLWJjOTktM2FiNWE1MWE2NmNjXkEyXkFqcGdeQXVyNzg5MzIyOA@@._V1_UY268_CR4,0,182,268_AL_.jpg"
                            }
                            "tt6692188" -> {
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BZjlhNjE5MTktMjk3Mi00MWE5LTkyMjEtOTQ2N2RkZjg3MzA2XkEyXkFqcGdeQXVyMTMxODk2OTU@._V1_UY268_CR4,0,182,268_AL_.jpg"
                            }
                            "tt6656238" -> {
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BMTU2MjMwNDI2OV5BMl5BanBnXkFtZTgwMDU2NzczNTM@._V1_UX182_CR0,0,182,268_AL_.jpg"
                            }
                            "tt8702964" -> {
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BZWRiNTgxMTktNjRlMi00ZTA2LTk1YmYtYzZjZTc2ZGM3MTY2XkEyXkFqcGdeQXVyMzA3Njg4MzY@._V1_UY268_CR3,0,182,268_AL_.jpg"
                            }
                            "tt6807662" -> {
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BMjM2NDRkZjgtMmM3Ni00MDllLWE2N2ItMzBlMTE2OWMzNDBlXkEyXkFqcGdeQXVyMTAxOTczMTk@._V1_UY268_CR4,0,182,268_AL_.jpg"
                            }
                            "tt6910020" -> {
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BZTlkMjM2Y2ItODAwMS00YTY2LTkwYmItZjVmZGNhNWQ5MTk2XkEyXkFqcGdeQXVyMTkzODUwNzk@._V1_UY268_CR1,0,182,268_AL_.jpg"
                            }
                            "tt6616260" -> {
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BOGQ5MWNiOGYtM2E3OC00MmJiLWE4ZWYtOThmM2E1NjlkN2JkXkEyXkFqcGdeQXVyMTMxODk2OTU@._V1_UY268_CR4,0,182,268_AL_.jpg"
                            }
                            "tt6531888" -> {
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BNjZmMThmMjEtMGNjMS00YTk0LWI4ZDctYWQzMmZkZGY1NjQ3XkEyXkFqcGdeQXVyMTcwMzI0NTA@._V1_UY268_CR9,0,182,268_AL_.jpg"
                            }
                            "tt6043176" -> {
                                imdbVal = 7.3
                                disneyIdVal = "tt9698442"
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BMDk2Njg0ZTUtNTFjZS00NzUwLWEwZDQtZTg5MDZiMmJhNGEzXkEyXkFqcGdeQXVyNjEwNTM2Mzc@._V1_UX182_CR0,0,182,268_AL_.jpg"
                            }
                            "tt5835180" -> {
                                imdbVal = 5.8
                                disneyIdVal = "tt6333284"
                            }
                            "tt5445366" -> {
                                imdbVal = 6.6
                                disneyIdVal = "tt5022702"
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BOWQ4OTdlODQtMDc3Yy00MGVmLWExYjUtOGI0Yjg4MDQzNDNhXkEyXkFqcGdeQXVyNjIzMzkyMzk@._V1_UX182_CR0,0,182,268_AL_.jpg"
                            }
                            "tt5320160" -> {
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BMGQwZDE2YWYtMzkzNS00ZjYzLWEyYzUtNjNhMTk5NDNkYTdkXkEyXkFqcGdeQXVyMjcxODEyMTg@._V1_UY268_CR0,0,182,268_AL_.jpg"
                            }
                            "tt5235348" -> {
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BYzRhNGZjMWQtNmRlNy00YTcxLWE1MTMtOTNlN2ZhYjhkMGNiXkEyXkFqcGdeQXVyNjA3OTI5MjA@._V1_UY268_CR4,0,182,268_AL_.jpg"
                            }
                            "tt5034266" -> {
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BMzU4ODQ5MDc5OV5BMl5BanBnXkFtZTgwMjk4MDM1MzI@._V1_UX182_CR0,0,182,268_AL_.jpg"
                            }
                            "tt4716268" -> {
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BMmUxNDZiYjktM2U1Zi00NTkwLTgyZGItM2FkMTk4NTU1MGM4XkEyXkFqcGdeQXVyMjM5MTQyODM@._V1_UY268_CR147,0,182,268_AL_.jpg"
                            }
                            "tt4554212" -> {
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BOGJkYzZmMjQtNjFjYy00ZjUwLWJjMGYtMTNiMTgyZjAxNTcwXkEyXkFqcGdeQXVyMTA0MTk1NTA@._V1_UY268_CR5,0,182,268_AL_.jpg"
                            }
                            "tt4078252" -> {
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BNTMwNTg5MjUwNl5BMl5BanBnXkFtZTgwODkzNTExNjM@._V1_UX182_CR0,0,182,268_AL_.jpg"
                            }
                            "tt4736550" -> {
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BMGViZWEwOGItMGZlMC00YzE1LTk5ZWItMGYxYjhhMjBmNDMwXkEyXkFqcGdeQXVyNDg4NjY5OTQ@._V1_UX182_CR0,0,182,268_AL_.jpg"
                            }
                            "tt4816058" -> {
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BZmQzYzA1MzMtN2ZmOC00OTRjLWFhMDMtMWI1NTU4MWQ0MDdjXkEyXkFqcGdeQXVyMTE5NDQ1MzQ3._V1_UX182_CR0,0,182,268_AL_.jpg"
                            }
                            "tt4839610" -> {
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BYjQzOTA4N2YtYTlkMS00OTJlLWJiYTEtMDcxNWQ1NTNhYzYxXkEyXkFqcGdeQXVyNjM2NDIwMzQ@._V1_UY268_CR12,0,182,268_AL_.jpg"
                            }
                            "tt4061878" -> {
                                imdbVal = 4.4
                                disneyIdVal = "tt1592873"
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BMTA0MjI5ODA3MjReQTJeQWpwZ15BbWU3MDI1NTE3Njc@._V1_UY268_CR1,0,182,268_AL_.jpg"
                            }
                            "tt3707314" -> {
                                imdbVal = 5.6
                                disneyIdVal = "tt2231253"
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BMjAyNjkyOTgzNF5BMl5BanBnXkFtZTgwMTk0MDc2MzE@._V1_UX182_CR0,0,182,268_AL_.jpg"
                            }
                            "tt2527472" -> {
                                imdbVal = 6.5
                                disneyIdVal = "tt0885407"
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BZTFhYWNhMjItZDUxYS00NjNjLTliZmMtMGNkZDdhN2YwYWJkXkEyXkFqcGdeQXVyNjI2Mjg3NTg@._V1_UY268_CR147,0,182,268_AL_.jpg"
                            }
                            "tt2359006" -> {
                                imdbVal = 5.7
                                disneyIdVal = "tt1217613"
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BMDg2NzQwOGMtMGRkNC00YjAwLTg4NjgtZWQwYzljZmM1YzA4XkEyXkFqcGdeQXVyNTIzOTk5ODM@._V1_UX182_CR0,0,182,268_AL_.jpg"
                            }
                            "tt0008041276" -> {
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BMjAyZDUxODQtZjBhMy00NmQ5LTg5MmMtNGUxZjhkODk1NjdiXkEyXkFqcGdeQXVyNjg2NjQwMDQ@._V1_UX182_CR0,0,182,268_AL_.jpg"
                            }
                            "tt1706620" -> {
                                imdbVal = 6.8
                                disneyIdVal = "tt6156584"
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BYTY1MDhjOWQtYWFkNS00ODA1LTg1YTUtZDhmZDE0MDJlMzIwXkEyXkFqcGdeQXVyMTI4MDc0NjU2._V1_UX182_CR0,0,182,268_AL_.jpg"
                            }
                            "tt1458596" -> {
                                disneyIdVal = "tt1229238"
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BMTY4MTUxMjQ5OV5BMl5BanBnXkFtZTcwNTUyMzg5Ng@@._V1_UX182_CR0,0,182,268_AL_.jpg"
                            }
                            "tt1446549" -> {
                                imdbVal = 6.1
                                disneyIdVal = "tt9866072"
                            }
                            "tt1327801" -> {
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BYWJhZjNjZjUtM2JlZC00ZWE3LWJmZDItMDRhMWJkMTJhZDhkXkEyXkFqcGdeQXVyMTkzODUwNzk@._V1_UY268_CR4,0,182,268_AL_.jpg"
                            }
                            "tt1248131" -> {
                                imdbVal = 7.9
                                disneyIdVal = "tt0450920"
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BYTI2MzM5MjMtNGMwOC00NTEzLWJlZjEtNzA4YzgyM2IzNDg0XkEyXkFqcGdeQXVyMTQxNzMzNDI@._V1_UX182_CR0,0,182,268_AL_.jpg"
                            }
                            "tt1046932" -> {
                                posterUrlVal = "https://img.reelgood.com/content/movie/a02699e1-8b21-4a8f-a8cc-4875bf7d9c2b/poster-780.jpg"
                            }
                            "tt0892737" -> {
                                imdbVal = 7.6
                                disneyIdVal = "tt0416449"
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BNWMxYTZlOTUtZDExMi00YzZmLTkwYTMtZmM2MmRjZmQ3OGY4XkEyXkFqcGdeQXVyMTAwMzUyMzUy._V1_UX182_CR0,0,182,268_AL_.jpg"
                            }
                            "tt0478300" -> {
                                // The only case that sets the type. Every other title keeps the
                                // vtype the response sent.
                                videoTypeVal = "movie"
                            }
                            "tt0445935" -> {
                                imdbVal = 7.6
                                disneyIdVal = "tt4937942"
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BNDNiZTcxYzMtOWRhOC00MmJiLTkyZTAtOTRlMWVmY2YyOGQyXkEyXkFqcGdeQXVyMTMxODk2OTU@._V1_UY268_CR4,0,182,268_AL_.jpg"
                            }
                            "tt000000000116040" -> {
                                imdbVal = 5.9
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BOGE5MDkxYzktODU4OS00Yjc4LTk5MjktYzlkY2RjMGVlNjU0XkEyXkFqcGdeQXVyNDc2NjEyMw@@._V1_UY268_CR0,0,182,268_AL_.jpg"
                            }
                            "tt0425674" -> {
                                imdbVal = 4.7
                                disneyIdVal = "tt10600398"
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BYmU3OGFhZDItMjhlZi00YjQwLWJlOTItYzlhOGEwNGU3NjIwXkEyXkFqcGdeQXVyMTkxNjUyNQ@@._V1_UX182_CR0,0,182,268_AL_.jpg"
                            }
                            "tt0421122" -> {
                                imdbVal = 5.1
                                disneyIdVal = "tt9898858"
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BNTMyMmY0YWEtNTBkNC00NjAzLThjZjItZGFhMGYzMmU4NzE3XkEyXkFqcGdeQXVyMTMxODk2OTU@._V1_UX182_CR0,0,182,268_AL_.jpg"
                            }
                            "tt0251736" -> {
                                imdbVal = 6.1
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BNjUyNjU0NDE0OV5BMl5BanBnXkFtZTYwNzcwMzg3._V1_UX182_CR0,0,182,268_AL_.jpg"
                            }
                            "tt0146316" -> {
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BNzMzODVjMWUtYmIxZS00NDlkLTlmNTktNjI5NTdhZjUzYzY1XkEyXkFqcGdeQXVyMTQxNzMzNDI@._V1_UX182_CR0,0,182,268_AL_.jpg"
                            }
                            "tt0118300" -> {
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BNjhjNzBiNGMtZGI0ZC00NjEyLTgxM2EtYzU3OWYwOTdhOTE3XkEyXkFqcGdeQXVyNjQ2MjQ5NzM@._V1_UY268_CR0,0,182,268_AL_.jpg"
                            }
                            "tt0102250" -> {
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BMjcwZGM4ODMtMjY1Yi00NTgwLTkxOWYtYWNiY2FkNjQ0MTlkXkEyXkFqcGdeQXVyNjE5MjUyOTM@._V1_UX182_CR0,0,182,268_AL_.jpg"
                            }
                            "tt0097770" -> {
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BZTRlZDNmNTAtY2I4YS00ZDQ2LWFjZDEtYjQxMTVhMTNjYjkzXkEyXkFqcGdeQXVyMjMwNDgzNjc@._V1_UX182_CR0,0,182,268_AL_.jpg"
                            }
                            "tt5990342" -> {
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BMTUxODczMTQ2Ml5BMl5BanBnXkFtZTgwNDI1ODA5MjI@._V1_UX182_CR0,0,182,268_AL_.jpg"
                            }
                            "tt5987010" -> {
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BMTdlMTNmZjUtNTdmNC00ZmNhLWFiN2QtNjU2ZTFkZDQ4NjE2XkEyXkFqcGdeQXVyMTE5MzA5OA@@._V1_UX182_CR0,0,182,268_AL_.jpg"
                            }
                            "tt5071412" -> {
                                imdbVal = 8.4
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BODIyNzk5NDg5M15BMl5BanBnXkFtZTgwMTE5NjA5MjI@._V1_UX182_CR0,0,182,268_AL_.jpg"
                            }
                            "tt9433014" -> {
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BYmNhMWI2ZjAtYzU1OS00ZDg2LTk1NzQtNDFhYTIwZjViMzFiXkEyXkFqcGdeQXVyMTAwMzM3NDI3._V1_UY268_CR7,0,182,268_AL_.jpg"
                            }
                            "tt9354842" -> {
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BZjMwNDQ4NzMtOThmZi00NmMyLThkMWItMTA3MTg2YjdiZDRmXkEyXkFqcGdeQXVyMTMxODk2OTU@._V1_UX182_CR0,0,182,268_AL_.jpg"
                            }
                            "tt9134194" -> {
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BMzg2MGNmZDUtOWMyNi00NTczLTlhYjQtNjQxODgzNWEzMzljXkEyXkFqcGdeQXVyNDg4NjY5OTQ@._V1_UX182_CR0,0,182,268_AL_.jpg"
                            }
                            "tt9099938" -> {
                                imdbVal = 8.4
                                disneyIdVal = "tt6611916"
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BNTBlZmE4YzItNTY5Mi00NmIxLTlhZTAtOWIxNjFlNTMzNmI1XkEyXkFqcGdeQXVyMTMxODk2OTU@._V1_UX182_CR0,0,182,268_AL_.jpg"
                            }
                            "tt9098432" -> {
                                imdbVal = 4.9
                                disneyIdVal = "tt9228950"
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BZDAwZWVhOTAtNmExMS00MTU3LWJmZTgtY2U4NjIyY2E1ZThhXkEyXkFqcGdeQXVyMTMxODk2OTU@._V1_UY268_CR4,0,182,268_AL_.jpg"
                            }
                            "tt9073958" -> {
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BMDA1MjMyOTItZDdiZS00MjFhLThmYTYtNWI4YTE4MzJiMWRiXkEyXkFqcGdeQXVyMjUxMTY3ODM@._V1_UY268_CR16,0,182,268_AL_.jpg"
                            }
                            "tt8361028" -> {
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BYWYwZDg4Y2YtN2RiYS00YTJlLTkyNTctNjJlZjVjMmQzMmNiXkEyXkFqcGdeQXVyMjY5ODI4NDk@._V1_UX182_CR0,0,182,268_AL_.jpg"
                            }
                            "tt8178674" -> {
                                imdbVal = 7.9
                                disneyIdVal = "tt0388644"
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BNTU4NTE3MDY4NF5BMl5BanBnXkFtZTgwODk4NjY1NTM@._V1_UX182_CR0,0,182,268_AL_.jpg"
                            }
                            "tt7403736" -> {
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BY2JiYzNhZWMtZmE4My00NzhmLWEzZjAtMDIwODkzOWY3NWQ5XkEyXkFqcGdeQXVyODg1MTc3MTM@._V1_UX182_CR0,0,182,268_AL_.jpg"
                            }
                            "tt7374948" -> {
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BMGM2NWFjYTctZjFiYy00YzIxLThhY2QtY2UxZTNmNjdjZTU0XkEyXkFqcGdeQXVyMTkxNjUyNQ@@._V1_UX182_CR0,0,182,268_AL_.jpg"
                            }
                            "tt4516496" -> {
                                disneyIdVal = "tt2908446"
                                posterUrlVal = "https://m.media-amazon.com/images/M/MV5BMTgxOTYxMTg3OF5BMl5BanBnXkFtZTgwMDgyMzA2NDE@._V1_UX182_CR0,0,182,268_AL_.jpg"
                            }
                            else -> return@map it
                        }
                        // Builds a new result and leaves the response's object untouched. Each
                        // field uses the override when it is set and the original otherwise. For
                        // example, a title whose case sets only a poster keeps its original type
                        // and rating.
                        it.copy(
                            vtype = videoTypeVal ?: it.vtype,
                            poster = posterUrlVal ?: it.poster,
                            imdbrating = imdbVal ?: it.imdbrating
                        )
                    }
                    // The sequence is lazy, so the filter and any sort run again each time it is
                    // consumed, at the cache step and again at the success step. Both runs read
                    // the same mapped list, so they produce the same items.
                    val newResults = cached.asSequence()
                        .filter { (it.imdbrating ?: 10.0) >= query.imdbRatingMin.toDouble() }.let {
                            // Sorting happens only when the option is exactly "rating", and the
                            // order is whatever ImdbRatingComparator defines. Any other option
                            // keeps the server's order.
                            if(query.sortingOptions == "rating") it.sortedWith(ImdbRatingComparator()) else it
                        }

                    // Prefers the total the response reports. When that is null, it reads the
                    // cached entry for the first page of the same query (offset 0), and uses 0 if
                    // there is none. For example, a null total with a first-page entry holding 120
                    // gives 120.
                    val cachedResult = it.total ?: repository.cacheStore.findCachedResult(query.copy(offset = 0))?.totalResultsForThisQuery ?: 0
                    //We are not using the results we retrieved but the ones sorted, filtered and with our extra info
                    //If the number of results differs from the cached one, update the cache
                    val dao = NetflixCachedResultDao(query, totalResultsForThisQuery = cachedResult, imdbValue = query.imdbRatingMin.toDouble())
                    dao.apply {
                        // Each filtered result is turned into its domain form and then into its
                        // stored form. This is the first pass over the lazy sequence.
                        this.results.addAll(newResults.map { NetflixSearchResultDao.fromDomain(it.toDomain()) }.toList())
                    }
                    // The elvis binds tighter than !=, so a missing cached page counts as size 0.
                    // For example, 18 new results against no entry gives 18 != 0, so it saves. An
                    // empty filtered list against no entry gives 0 == 0, so nothing is saved.
                    if(dao.results.size != repository.cacheStore.findCachedResult(query)?.results?.size ?: 0){
                        // The store write happens on this io thread before the background task is
                        // queued. That task receives the entry, country, rating and genre list
                        // hash as separate values.
                        repository.cacheStore.saveCachedResults(listOf(dao))

                        // The task is queued only when the repository has an executor; when it is
                        // null the call is skipped and only the store write above happens. Equal
                        // genre lists give equal hash codes.
                        repository.executor?.execute(SaveCachedResultsTask(repository, dao, query.countryId, query.imdbRatingMin.toDouble(), query.genrelist.hashCode()))

                    }
                    // Carries the filtered, possibly sorted list, but its total comes only from
                    // the response, or 0 when that is null. So a null total yields 0 here even
                    // when the cache entry above stored 120.
                    val resource =
                        Resource.success(
                            NetflixSearchResponse(
                                results = newResults.map{ it.toDomain() }.toList(),
                                total = it.total ?: (0)
                            )
                        )
                    // Posting to the holder's handler makes the assignment run on that handler's
                    // thread instead of the io thread that delivered the response.
                    repository.resultLiveData.let { liveData -> liveData.handler.post { liveData.value = resource } }
                } else {
                    // Reached when the response has no results at all. The message argument is an
                    // empty string and the cause is a ResponseException.
                    val resource = Resource.error("", ResponseException("Result is empty"))
                    repository.resultLiveData.let { liveData -> liveData.handler.post { liveData.value = resource } }
                }
                // Runs right after the post is queued, so the flag can read false before the
                // posted value is assigned.
                repository.running.set(false)
            }, {
                // A throwable with no message is logged as an empty string.
                Log.e("UnogsRepository", it.message ?: "")
                // The substring test is case-sensitive: "Unable to resolve host" or "timeout"
                // become a ValidationException, while a message with "Timeout" passes the original
                // throwable through. A null message makes both checks false, so the original
                // throwable is kept.
                val resource = Resource.error("", when{
                    it.message?.contains("Unable to resolve host") == true ||
                            it.message?.contains("timeout") == true -> ValidationException("No Internet")
                    else -> it
                })
                // Uses the same handler hand-off as the success path, so error and success values
                // reach the holder on the same thread.
                repository.resultLiveData.let { liveData -> liveData.handler.post { liveData.value = resource } }
                // Clears the flag for the failure path as well, so a failed request does not leave
                // the repository marked busy.
                repository.running.set(false)
            })
        }
    }

    // NetflixSearchResponse is a Java class, which takes no named arguments: the call above reaches this function, which passes them on by position.
    private fun NetflixSearchResponse(results: List<NetflixSearchResult>, total: Int) = app.model.netflix.NetflixSearchResponse(results, total)

    // The cache entry's constructor names the rating askedMinImdbForThisQuery; the call above reaches this function, which passes it on by position.
    private fun NetflixCachedResultDao(query: SearchParams, totalResultsForThisQuery: Int, imdbValue: Double) =
        com.evdelio.letsflix.data.dao.NetflixCachedResultDao(query, totalResultsForThisQuery, imdbValue)
}
