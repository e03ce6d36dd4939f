package app.state;

import androidx.lifecycle.k0_2;

public final class FlagViewModel extends k0_2 {
    
    /**
     * Starts false; setFlag only assigns, so nothing is told when the value changes.
     */
    private boolean flag = false;
    
    public final boolean getFlag() {
        return this.flag;
    }
    
    public final void setFlag(boolean flag) {
        this.flag = flag;
    }
}
