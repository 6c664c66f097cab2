/*
 * Signs the app in anonymously with Firebase Auth and, once that sign-in succeeds, queues
 * background fetches on the sync repository's executor. It queues one translations fetch for the
 * activity's language, one details fetch, and one cached-results fetch for each hardcoded genre
 * list, keyed by that list string's hash and the country id. The auth instance is stored on the
 * view model before sign-in starts. Sign-in runs asynchronously, so run() returns at once and all
 * prefetching happens in the completion listener. A failed sign-in is only logged: nothing is
 * fetched and nothing is retried.
 */
package app.search2;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

import app.firestore.cache.sync.CachedResultsFetchTask;
import app.firestore.cache.sync.DetailsFetchTask;
import app.firestore.cache.sync.SyncRepository;
import app.firestore.cache.sync.TranslationsFetchTask;
import app.utils.ViewUtils;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

/**
 * Signs the app in anonymously with Firebase and then prefetches
 * translations, details and cached results.
 */
public final class AnonymousSignInTask implements Runnable {

    /**
     * Holds the three collaborators for the later callback; countryId is not used until sign-in
     * completes, when it is handed unchanged to every cached-results task.
     */
    public AnonymousSignInTask(SearchViewModel viewModel, Activity activity, String countryId) {
        this.viewModel = viewModel;
        this.activity = activity;
        this.countryId = countryId;
    }

    @Override
    public final void run() {
        /*
        Authenticates the app with Firebase.
         */
        viewModel.auth = FirebaseAuth.getInstance();

        // Logs the name of the thread running the sign-in under its own tag, so it can be told
        // apart from the threads that later run the fetch tasks.
        Thread thread = Thread.currentThread();
        String authThreadName = thread.getName();
        Log.i("THREAD,authSignIn", authThreadName);

        // signInAnonymously returns a pending Task straight away; it reads viewModel.auth, which
        // is why that field is assigned just above.
        Task<AuthResult> auth = viewModel.auth.signInAnonymously();

        /*
        Once signed in, prefetches data through the repository.
         */
        auth.addOnCompleteListener(activity,
                new OnCompleteListener<AuthResult>() {

                    // Because the listener is registered with the activity, Play services removes
                    // it when the activity stops, so a stop before sign-in completes means no
                    // prefetch runs; the callback arrives on the main thread, so the fetches are
                    // handed to an executor rather than run here.
                    @Override
                    public final void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // The repository is fetched again and checked with isReady in each of
                            // the three blocks, so an unready repository skips that block without
                            // affecting the other two; the language is read from the activity at
                            // completion time, not when the task was built.
                            final SyncRepository translationsRepository = SearchViewModel.getRepository(viewModel);
                            final String language = ViewUtils.getLanguage(activity);
                            if (translationsRepository.isReady()) {
                                ExecutorService service = translationsRepository.getExecutor();
                                // A null executor skips the translations fetch silently; nothing
                                // is queued for later.
                                if (service != null) {
                                    service.execute(new TranslationsFetchTask(translationsRepository, language));
                                }
                            }
                            // The details task is submitted after the translations task, but
                            // whether it runs after it depends on the executor.
                            final SyncRepository detailsRepository = SearchViewModel.getRepository(viewModel);
                            if (detailsRepository.isReady()) {
                                ExecutorService service = detailsRepository.getExecutor();
                                if (service != null) {
                                    service.execute(new DetailsFetchTask(detailsRepository));
                                }
                            }
                            /*
                            Loads cached results for each genre list, keyed by the list's hash
                             */
                            final SyncRepository repository = SearchViewModel.getRepository(viewModel);
                            // Copied into a local so that each CachedResultsFetchTask receives the
                            // same country id captured at completion time.
                            final String countryKey = countryId;
                            if (repository.isReady()) {
                                // Only each string's hashCode reaches the fetch tasks, so any edit
                                // to a string, even reordering ids or adding a space, produces a
                                // new key and no longer matches results cached under the old one.
                                final String[] cacheHashes = {
                                        "90176,76501,75418,46576,30140,27756,11804,10702,10673,9584,899,788212,43048,43040," +
                                                "7442,852490",
                                        "11146,9302,7424,6721,3063,2729,2653,452,2867624,2867325,2797624,2316199,2246382,1819777" +
                                                ",1663282,1623841,1622375,1522235,1522234,1519826,1433679,1408777",
                                        "90176,90166,90139",
                                        "10105,2243108,50232",
                                        "9873,9299,7539,7243,6889,6763,6616,6206,5763,5012,4961,4425,4282,3947,3916,3682,3653" +
                                                ",3179,2893,2757,2748,2696,1255,794,500,384,11,2691116,2638104,2070663,1655810," +
                                                "1502288,1208954,1208621,89804,78628,76507,75459,72354,71591,62235,62140,62116" +
                                                ",58796,58755,58677,56169,52904,52148,34204,31901,29809,26056,26009,25955,13158," +
                                                "12994,11729,11714,11075,852493",
                                        "1474327,1475312,1461986,1295410,1208954,1208951,1208621,1195213,1192483,852494," +
                                                "852493,852491,852490,852488",
                                        "7077,3269,875,384,69192,56184,11804,9916",
                                        "1218090,751423,413820,74253,65925,52843,28233,28083,28034,27950,27480,89513,65218," +
                                                "58879,52849,51058,51056,48586,783,2245805,2072262,10056,52847",
                                        "7539,10375,6548,72407,17648,43040,52847,52140,56174,58905,63115,59169,61330,63092" +
                                                ",61132,26049,31694,4058,9702,9736,9434,7120,6102,5756,5610,5475,5286,4906,4426" +
                                                ",4195,3996,3519,3300,2030,1474,1009,1333288,1208951,852492,711366,89585,79871," +
                                                "78655",
                                        "788212,37938,26146,26126,26009,10499,9584,6889,6051,5824,4058,1884,78463",
                                        "52852,88635,84489,84488,84483,32392,13573,13335,1701,90361",
                                        "51063,82489,69946,2300054,846815,846810,89804",
                                        "265,35800,58900,36103,29281,26156,502675,53915,26056,1295410,26052,26049,9916,9257," +
                                                "7908,3830,3329,1655810,61656,1474327,78250,62752,31273",
                                        "6926,11014,852491,4734,3916,3327,1694,1626246,1192483,108533,90166,75448,47147,9744",
                                        "9327,7243,5286,4370", "77599,77230,11559,11039,10778",
                                        "43048,6867,6047,5505,3269,1774,1321,972,89811,78507,75390,65558,58798,46588,43048,11140" +
                                                ",11014,10719,10504,10499,10306,9147,852488",
                                        "52780,50232,49110,2595,49547,48768,2595",
                                        "48303,45028,42023,10944,9509,8711,8195,4809,1694,83059,75930,75804,75405,65209,48303," +
                                                "1475312",
                                        "1208621,71591,71590,5349",
                                        "49266,48785,48762,9833,2070390",
                                        "60951,53915,52904,52147,9299,2340",
                                        "1159493,75445,72407,72384,72354",
                                        "972,794,35800,29281"};

                                // String.hashCode is defined by the Java spec from the characters
                                // alone, so the keys are the same on every run and device; the
                                // values can be negative, and identical strings yield identical
                                // keys and duplicate tasks.
                                final ArrayList<Integer> hashList = new ArrayList<>(cacheHashes.length);
                                for (String cacheHash : cacheHashes) {
                                    hashList.add(cacheHash.hashCode());
                                }

                                // The executor is looked up again for every hash, so a null result
                                // skips only that one list and the loop continues with the next.
                                for (final int hash : hashList) {
                                    ExecutorService service = repository.getExecutor();
                                    if (service != null) {
                                        service.execute(new CachedResultsFetchTask(hash, repository, countryKey));
                                    }
                                }
                            }
                        } else {
                            // The exception from the failed task is attached to the log entry so
                            // that its stack trace shows up in logcat.
                            Log.e("signInAnonymously", "signInAnonymously:failure", task.getException());
                        }
                    }
                });
    }

    /**
     * Public and final, set only in the constructor and read later from the anonymous listener.
     */
    public final SearchViewModel viewModel;
    public final Activity activity;
    public final String countryId;
}
