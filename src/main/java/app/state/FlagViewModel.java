/*
 * Holds one boolean flag, false at first, in a ViewModel so it outlives configuration changes.
 */
package app.state;

import androidx.lifecycle.ViewModel;

public final class FlagViewModel extends ViewModel {
    
    private boolean flag = false;
    
    public final boolean getFlag() {
        return this.flag;
    }
    
    public final void setFlag(boolean flag) {
        this.flag = flag;
    }
}
