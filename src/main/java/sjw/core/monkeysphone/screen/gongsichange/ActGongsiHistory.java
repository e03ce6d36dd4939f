/*
 * Screen that hosts three fragments in one container: a history list, a settings view and a detail
 * view. It switches between them with hide, show, add and remove transactions and slide
 * animations. `currentFragment` holds the visible fragment and `previousFragment` the one to
 * return to. Each navigation method updates both, then calls `updateHeader`, which sets the title
 * and chooses which of the back group and the settings button are visible. `onCreate` inflates the
 * layout, wires the header clicks and adds the list, which stays until `onDestroy`. The header
 * icon asks the visible fragment to show its reset or return dialog.
 */
package sjw.core.monkeysphone.screen.gongsichange;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.binding.GongsiHistoryBinding;

import app.history.GongsiHistoryFragment;
import app.history.GongsiSettingFragment;
import app.history.HistoryFragment;

import app.model.HistoryData;

import app.core.monkeysphone.AuthActivity;
import app.core.monkeysphone.R;

public class ActGongsiHistory extends AuthActivity implements View.OnClickListener {

    private GongsiHistoryBinding binding;
    private FragmentManager fragmentManager;

    /**
     * Created once in `initFragments`; after that it is only hidden and shown, and `onDestroy`
     * removes it.
     */
    private HistoryFragment historyFragment = null;
    /**
     * Created on demand by `showNoticeFragment`; `navigateBack` and `hideDetailFragment` remove
     * it.
     */
    private GongsiSettingFragment noticeFragment = null;
	/**
	 * Created anew by each `showDetailFragment` call; `hideDetailFragment` removes it and sets
	 * this field to null.
	 */
	private GongsiHistoryFragment detailFragment = null;

    /**
     * Tells `navigateBack` where to return from the detail view: the list or the settings
     * fragment.
     */
    private Fragment previousFragment = null;
    private Fragment currentFragment = null;

    /**
     * Dispatches the header icon click by the visible fragment's type; with no current fragment it
     * does nothing.
     */
    private void refreshCurrentFragment() {
        if (null != currentFragment) {
            if (currentFragment instanceof HistoryFragment) {
                ((HistoryFragment)currentFragment).showResetDialog();
            } else if (currentFragment instanceof GongsiSettingFragment) {
                ((GongsiSettingFragment)currentFragment).showResetDialog();
            } else if (currentFragment instanceof GongsiHistoryFragment) {
                ((GongsiHistoryFragment)currentFragment).showReturnDialog();
            }
        }
    }

    private void initFragments() {
        historyFragment = new HistoryFragment();
		// The list starts as both current and previous, so the first header is the list header.
		currentFragment = previousFragment = historyFragment;

        fragmentManager.beginTransaction()
            .add(R.id.fl_gongsi_history_container, historyFragment)
            .commit();

		updateHeader();
	}

    private void setupClickListeners() {
		binding.gijunButton.setOnClickListener(this);
        binding.monkeyImage.setOnClickListener(this);
        binding.prevImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
		// Matches the clicked view by identity against the three header views; any other view is
		// ignored.
		if (view == binding.gijunButton)
            showNoticeFragment();
        else if (view == binding.monkeyImage)
            refreshCurrentFragment();
        else if (view == binding.prevImage)
            navigateBack();
    }

	/**
	 * Hides whichever of the list or the detail is visible and records it as previous. It then
	 * shows the settings fragment, creating and adding one if none exists.
	 */
	private void showNoticeFragment() {
        if (currentFragment instanceof HistoryFragment) {
			fragmentManager.beginTransaction()
				.setCustomAnimations(R.anim.ani_gongsi_fromleft, R.anim.ani_gongsi_toleft)
				.setReorderingAllowed(true)
				.hide(historyFragment)
				.commit();
            previousFragment = historyFragment;

            // Dropping the reference makes the code below build and add a fresh settings fragment.
            if (null != noticeFragment) {
				noticeFragment = null;
			}
		} else if (currentFragment instanceof GongsiHistoryFragment) {
			fragmentManager.beginTransaction()
				.setCustomAnimations(R.anim.ani_gongsi_fromleft, R.anim.ani_gongsi_toright)
				.setReorderingAllowed(true)
				.hide(detailFragment)
				.commit();
            previousFragment = detailFragment;
        }

        // Separate transaction, so the optional add and the show commit together.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		if (null == noticeFragment) {
			noticeFragment = new GongsiSettingFragment();
			fragmentTransaction.add(R.id.fl_gongsi_history_container, noticeFragment);
		}

        fragmentTransaction.setCustomAnimations(R.anim.ani_gongsi_fromright, R.anim.ani_gongsi_toright)
            .setReorderingAllowed(true)
            .show(noticeFragment)
            .commit();

        currentFragment = noticeFragment;
        updateHeader();
	}

	/**
	 * From settings, this clears its conditions, removes it and shows the list. From detail, it
	 * removes the detail and shows whichever of the list or the settings `previousFragment` names.
	 * From the list, only the header is refreshed.
	 */
	private void navigateBack() {
        if (null != currentFragment) {
            if (currentFragment instanceof GongsiSettingFragment) {
				((GongsiSettingFragment) currentFragment).clearConditions();
				fragmentManager.beginTransaction()
					.setCustomAnimations(R.anim.ani_gongsi_fromleft, R.anim.ani_gongsi_toright)
					.setReorderingAllowed(true)
					.hide(noticeFragment)
					.remove(noticeFragment)
					.commit();
				fragmentManager.beginTransaction()
					.setCustomAnimations(R.anim.ani_gongsi_fromleft, R.anim.ani_gongsi_toleft)
					.setReorderingAllowed(true)
					.show(historyFragment)
					.commit();
                previousFragment = noticeFragment;
                currentFragment = historyFragment;
            } else if (currentFragment instanceof GongsiHistoryFragment) {
                // Example: list then detail leaves `previousFragment` on the list, so back returns
                // there. List, then settings, then detail leaves it on settings, so back returns
                // to settings.
                if (previousFragment == historyFragment) {
					fragmentManager.beginTransaction()
						.setCustomAnimations(R.anim.ani_gongsi_fromleft, R.anim.ani_gongsi_toright)
						.setReorderingAllowed(true)
						.hide(detailFragment)
						.remove(detailFragment)
						.commit();
					fragmentManager.beginTransaction()
						.setCustomAnimations(R.anim.ani_gongsi_fromleft, R.anim.ani_gongsi_toright)
						.setReorderingAllowed(true)
						.show(historyFragment)
						.commit();
                    previousFragment = detailFragment;
                    currentFragment = historyFragment;
                } else if (previousFragment == noticeFragment) {
					fragmentManager.beginTransaction()
						.setCustomAnimations(R.anim.ani_gongsi_toright, R.anim.ani_gongsi_toright)
						.setReorderingAllowed(true)
						.hide(detailFragment)
						.remove(detailFragment)
						.commit();
					fragmentManager.beginTransaction()
						.setCustomAnimations(R.anim.ani_gongsi_fromleft, R.anim.ani_gongsi_fromleft)
						.setReorderingAllowed(true)
						.show(noticeFragment)
						.commit();
                    previousFragment = detailFragment;
                    currentFragment = noticeFragment;
                }
            }
        }
        updateHeader();
    }

    /**
     * Any other value, including null, gets the detail header.
     */
    private void updateHeader() {
        if (currentFragment instanceof HistoryFragment) {
			binding.title.setText("변동사항");
            binding.prevGroup.setVisibility(View.INVISIBLE);
			binding.gijunButton.setVisibility(View.VISIBLE);
        } else if (currentFragment instanceof GongsiSettingFragment) {
			binding.title.setText("공시지원금 및 출고가 변동사항");
			binding.prevGroup.setVisibility(View.VISIBLE);
			binding.gijunButton.setVisibility(View.INVISIBLE);
		} else {
            binding.title.setText("공시지원금 상세보기");
            binding.prevGroup.setVisibility(View.VISIBLE);
            binding.gijunButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onBackPressedHandled() {
        // Back on the list closes the screen; anywhere else it steps back one view.
        if (currentFragment instanceof HistoryFragment) {
            finish();
        } else {
            navigateBack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = GongsiHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Stored before `initFragments`, which needs it to add the list.
        fragmentManager = getSupportFragmentManager();

        setupClickListeners();
        initFragments();
    }

	/**
	 * Returns from the detail straight to the list. It removes the detail and any settings
	 * fragment, so the next settings visit starts fresh.
	 */
	public void hideDetailFragment() {
		fragmentManager.beginTransaction()
			.setCustomAnimations(R.anim.ani_gongsi_toright, R.anim.ani_gongsi_toright)
			.setReorderingAllowed(true)
			.hide(detailFragment)
			.remove(detailFragment)
			.commit();
        detailFragment = null;

        if (null != noticeFragment) {
			fragmentManager.beginTransaction()
				.hide(noticeFragment)
				.remove(noticeFragment)
				.commit();
			noticeFragment = null;
		}

		fragmentManager.beginTransaction()
			.setCustomAnimations(R.anim.ani_gongsi_fromleft, R.anim.ani_gongsi_fromleft)
			.setReorderingAllowed(true)
			.show(historyFragment)
			.commit();
        previousFragment = detailFragment;
        currentFragment = historyFragment;

        updateHeader();
    }

	/**
	 * Hides the list or the settings fragment and records it as previous. It always builds a new
	 * detail fragment, passes it the parsed date and the record as arguments, then shows it.
	 */
	public void showDetailFragment(HistoryData historyData) {
		if (currentFragment instanceof HistoryFragment) {
			fragmentManager.beginTransaction()
				.setCustomAnimations(R.anim.ani_gongsi_toleft, R.anim.ani_gongsi_toleft)
				.setReorderingAllowed(true)
				.hide(historyFragment)
				.commit();
            previousFragment = historyFragment;
        } else if (currentFragment instanceof GongsiSettingFragment) {
			fragmentManager.beginTransaction()
				.setCustomAnimations(R.anim.ani_gongsi_toleft, R.anim.ani_gongsi_toleft)
				.setReorderingAllowed(true)
				.hide(noticeFragment)
				.commit();
            previousFragment = noticeFragment;
        }

        // Clearing the reference makes the check below always create a new detail fragment.
        if (null != detailFragment) {
			detailFragment = null;
		}

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		if (null == detailFragment) {
			detailFragment = new GongsiHistoryFragment();
			fragmentTransaction.add(R.id.fl_gongsi_history_container, detailFragment);
		}

        // date is "year-month-day"
        int[] selectedDate = new int[3];
        String[] splitDate = historyData.getDate().split("-");

		// Example: "12-3-4" gives {12, 3, 4}. Fewer than three parts throws
		// `ArrayIndexOutOfBoundsException`; a non-numeric part throws `NumberFormatException`.
		selectedDate[0] = Integer.parseInt(splitDate[0]);
		selectedDate[1] = Integer.parseInt(splitDate[1]);
		selectedDate[2] = Integer.parseInt(splitDate[2]);

		Bundle bundle = new Bundle();
		bundle.putIntArray("DETAIL_SELECTED_DATE", selectedDate);
        bundle.putParcelable("DETAIL_SELECTED_HISTORY_DATA", historyData);

        // Arguments are attached before the commit, so the fragment has them when it is created.
        detailFragment.setArguments(bundle);

		fragmentTransaction.setCustomAnimations(R.anim.ani_gongsi_fromright, R.anim.ani_gongsi_toleft)
			.setReorderingAllowed(true)
			.show(detailFragment)
			.commit();

        currentFragment = detailFragment;
        updateHeader();
    }

    @Override
    protected void onDestroy() {
        // Each fragment is removed synchronously, before the fragment manager is destroyed and
        // after it has stopped (so state loss is allowed). The null checks skip fragments that
        // were never created or were already cleared.
        if (null != fragmentManager) {
            if (null != historyFragment) {
				fragmentManager.beginTransaction()
					.remove(historyFragment)
					.commitNowAllowingStateLoss();
			}
			if (null != noticeFragment) {
				fragmentManager.beginTransaction()
					.remove(noticeFragment)
					.commitNowAllowingStateLoss();
			}
			if (null != detailFragment) {
				fragmentManager.beginTransaction()
					.remove(detailFragment)
					.commitNowAllowingStateLoss();
			}
        }

        // References are dropped only after the removals above, which still need them.
        binding = null;
        historyFragment = null;
        noticeFragment = null;
		detailFragment = null;
		fragmentManager = null;
        super.onDestroy();
    }
}
