/*
 * Success callback for language detection that turns a detection result into exactly one emission
 * on the shared subject: either a full translation carrying the captured title, description and
 * detected language, or an id-only translation.
 */
package app.data.translation;

import app.event.Status;
import app.model.netflix.NetflixTranslation;
import com.evdelio.letsflix.data.helper.Resource;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class TranslationResultObserver<T> implements Consumer {
    public final ObjectRef $description;
    public final ObjectRef $language;
    public final String $netflixId;
    public final BehaviorSubject $subject;
    public final ObjectRef $title;

    public TranslationResultObserver(ObjectRef language, BehaviorSubject subject, String netflixId, ObjectRef title, ObjectRef description) {
        this.$language = language;
        this.$subject = subject;
        this.$netflixId = netflixId;
        this.$title = title;
        this.$description = description;
    }

    @Override
    public void accept(Object obj) {
        Resource resource = (Resource) obj;
        // A non-success status falls through to the id-only emission below, as do the two excluded
        // language codes.
        if (resource.getStatus() == Status.SUCCESS) {
            // Only a detected language other than English counts as a translation
            if (!Intrinsics.areEqual(resource.getData(), "und") && !Intrinsics.areEqual(resource.getData(), "en")) {
                // The detected code is written into the shared holder first, so the holder and the
                // emitted translation agree; return then skips the fallback emission.
                this.$language.element = resource.getData();
                this.$subject.onNext(new NetflixTranslation(this.$netflixId, (String) this.$title.element, (String) this.$description.element, (String) this.$language.element));
                return;
            }
        }
        this.$subject.onNext(new NetflixTranslation(this.$netflixId));
    }
}
