/*
 * A ViewModel that keeps one LocalRepository, checked to be non-null when it is built, for as long
 * as the ViewModel lives.
 */
package sjw.core.monkeysphone.screen.webprint;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

import repository.LocalRepository;

public final class WebPrintViewModel extends ViewModel {
    private final LocalRepository repository;

    public WebPrintViewModel(LocalRepository repository) {
        // Throws at once if repository is null, naming the parameter "repository" in the error.
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
    }
}
