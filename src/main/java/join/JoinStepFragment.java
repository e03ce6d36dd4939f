/*
 * Base for signup steps; each step reports through validateInput whether it may proceed.
 */
package join;

import androidx.fragment.app.Fragment;

/**
 * 회원가입 화면
 *
 */
public abstract class JoinStepFragment extends Fragment {
    public abstract boolean validateInput();
}
