package app.data.translation;

import app.event.Status;
import app.model.netflix.NetflixTranslation;
import com.evdelio.letsflix.data.helper.Resource;
import m.t.b.k_2;

/**
 * Receives the detected language of a scraped description and pushes exactly one
 * NetflixTranslation into the shared subject, either filled in or empty.
 */
public final class TranslationResultObserver<T> implements k.d.e.e.b {
    public final k_2 $description;
    public final k_2 $language;
    public final String $netflixId;
    public final k.d.e.j.a_2 $subject;
    public final k_2 $title;

    public TranslationResultObserver(k_2 language, k.d.e.j.a_2 subject, String netflixId, k_2 title, k_2 description) {
        this.$language = language;
        this.$subject = subject;
        this.$netflixId = netflixId;
        this.$title = title;
        this.$description = description;
    }

    @Override
    public void a(Object obj) {
        Resource resource = (Resource) obj;
        if (resource.getStatus() == Status.SUCCESS) {
            // Only a detected language other than English counts as a translation
            if (!m.t.b.f_2.a((String) resource.getData(), "und") && !m.t.b.f_2.a((String) resource.getData(), "en")) {
                // The language holder is written before building the result so the emitted
                // translation carries the detected code.
                this.$language.o = (String) resource.getData();
                this.$subject.e(new NetflixTranslation(this.$netflixId, (String) this.$title.o, (String) this.$description.o, (String) this.$language.o));
                return;
            }
        }
        // Failure, "und" or "en" all emit an empty translation for this id, so the subscriber
        // still gets a value.
        this.$subject.e(new NetflixTranslation(this.$netflixId, null, null, null, 14));
    }
}
