/*
 * Shows a dialog that compares two phone plans, gongsi and choice, month by month in a
 * RecyclerView. onCreate pulls both plans from the arguments and onCreateView inflates the
 * binding. onViewCreated attaches the lazily built adapter with a DividerDecoration, feeds it the
 * interleaved items from createPenaltyItems and wires the close button. Item lists come from a
 * MobileDetailViewModel scoped to this dialog's own ViewModelStore, and width and height are
 * derived from the arguments and the screen size.
 */
package app.mobile;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.BaseDialogFragment;
import app.imageload.ViewExtensions;
import app.penalty.model.PenaltyCompareItem;
import app.plan2.PhonePlan;
import app.ui.binding.DialogPenaltyCompareBinding;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

import app.core.monkeysphone.R;

public final class PenaltyCompareDialog extends BaseDialogFragment {
   /**
    * Non-null only between onCreateView and onDestroyView; getBinding throws NullPointerException
    * outside that span.
    */
   private DialogPenaltyCompareBinding binding;
   /**
    * Both plans stay null unless restoreArguments finds them, and while either is null
    * createPenaltyItems yields an empty list.
    */
   private PhonePlan gongsiData;
   private PhonePlan choiceData;
   private final Lazy viewModel$delegate;
   private final Lazy adapter$delegate;
   public static final PenaltyCompareDialog.Companion Companion = new PenaltyCompareDialog.Companion((DefaultConstructorMarker)null);
   private static final String className;
   private static final String monthlyGongsiDataKey;
   private static final String monthlyChoiceDataKey;
   private static final String windowHeightKey;

   private final DialogPenaltyCompareBinding getBinding() {
      DialogPenaltyCompareBinding current = this.binding;
      if (current == null) {
         throw new NullPointerException();
      }
      return current;
   }

   private final MobileDetailViewModel getViewModel() {
      return (MobileDetailViewModel)this.viewModel$delegate.getValue();
   }

   private final PenaltyCompareAdapter getAdapter() {
      return (PenaltyCompareAdapter)this.adapter$delegate.getValue();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
      this.binding = DialogPenaltyCompareBinding.inflate(inflater, container, false);
      return this.getBinding().getRoot();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Dropping the binding lets the view hierarchy be released while the fragment lives on; the
      // adapter is kept and reattached if the view is created again.
      this.binding = null;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      this.setupRecycler();
      this.setupCloseButton();
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // Arguments are read here, before any view exists, so the plans are in place when
      // setupRecycler runs from onViewCreated.
      this.restoreArguments();
   }

   @Override
   protected int getDialogWidth() {
      Bundle args = this.getArguments();
      int size;
      if (args != null) {
         // Reads back the int that newInstance stored under windowHeightKey from its
         // monthlyUsePrice argument, and Bundle.getInt gives 0 when that key is missing. The
         // screen-based fallback runs only when there are no arguments at all.
         size = args.getInt(windowHeightKey);
      } else {
         Dialog dialog = this.requireDialog();
         WindowManager windowManager = null;
         Window window = dialog != null ? dialog.getWindow() : null;
         if (window != null) {
            windowManager = window.getWindowManager();
         }

         // 90 percent of the screen height, truncated, so 2000 px gives 1800. A null window passes
         // a null WindowManager to StringUtils.
         size = (int)((float)StringUtils.getScreenHeight(windowManager) * 0.9F);
      }

      return size;
   }

   @Override
   protected int getDialogHeight() {
      Dialog dialog = this.requireDialog();
      WindowManager windowManager = null;
      Window window = dialog != null ? dialog.getWindow() : null;
      if (window != null) {
         windowManager = window.getWindowManager();
      }

      // Screen width minus the all100 dimension in pixels, truncated toward zero; for example,
      // 1080 minus 300.0 gives 780.
      return (int)((float)StringUtils.getScreenWidth(windowManager) - this.requireContext().getResources().getDimension(R.dimen.all100));
   }

   private final List createPenaltyItems() {
      PhonePlan gongsi = this.gongsiData;
      // Both plans are required, and if either is missing the result is an empty list.
      if (gongsi != null) {
         PhonePlan choice = this.choiceData;
         if (choice != null) {
            Iterable gongsiList = MobileDetailViewModel.buildSummaryList$default(this.getViewModel(), gongsi, 0, 0, 6, null);
            Iterable choiceList;
            // A 12-month selective contract is compared over two of its terms.
            if (choice.getContractLimit() == 12) {
               choiceList = this.getViewModel().buildDetailList(choice);
            } else {
               choiceList = MobileDetailViewModel.buildPhoneList$default(this.getViewModel(), choice, 0, 0, 6, null);
            }

            // Pair gongsi and choice items month by month, then flatten the pairs
            Iterator gongsiIterator = gongsiList.iterator();
            Iterator choiceIterator = choiceList.iterator();
            // Capacity is the smaller of the two sizes, with 10 assumed for an Iterable that is
            // not a Collection.
            ArrayList pairs = new ArrayList(Math.min(CollectionsKt.collectionSizeOrDefault(gongsiList, 10), CollectionsKt.collectionSizeOrDefault(choiceList, 10)));
            // Pairing stops at the shorter list, so extra months on either side are dropped: 3
            // gongsi items against 2 choice items give 2 pairs.
            while (gongsiIterator.hasNext() && choiceIterator.hasNext()) {
               Object gongsiItem = gongsiIterator.next();
               PenaltyCompareItem choiceItem = (PenaltyCompareItem)choiceIterator.next();
               pairs.add(CollectionsKt.listOf(new PenaltyCompareItem[]{(PenaltyCompareItem)gongsiItem, choiceItem}));
            }

            // Flattening yields gongsi and choice items alternating as g0, c0, g1, c1. Each month
            // therefore takes an even position and the odd one after it, and the final pair is
            // what DividerDecoration leaves without a divider.
            return CollectionsKt.flatten(pairs);
         }
      }

      return CollectionsKt.emptyList();
   }

   private final void restoreArguments() {
      Bundle args = this.getArguments();
      if (args != null) {
         String gongsiKey = monthlyGongsiDataKey;
         int sdkInt = Build.VERSION.SDK_INT;
         // From API 33 the typed getParcelable overload is used; older releases use the untyped
         // one and cast the result.
         PhonePlan gongsi = (PhonePlan)(sdkInt >= 33 ? (Parcelable)args.getParcelable(gongsiKey, PhonePlan.class) : args.getParcelable(gongsiKey));
         // A missing entry leaves the field as it was rather than clearing it.
         if (gongsi != null) {
            this.gongsiData = gongsi;
         }

         String choiceKey = monthlyChoiceDataKey;
         PhonePlan choice = (PhonePlan)(sdkInt >= 33 ? (Parcelable)args.getParcelable(choiceKey, PhonePlan.class) : args.getParcelable(choiceKey));
         if (choice != null) {
            this.choiceData = choice;
         }
      }

   }

   private final void setupCloseButton() {
      ImageView closeButton = this.getBinding().btnDlgClose;
      ViewExtensions.setOnSingleClick(closeButton, new Function1() {
         public final Object invoke(Object it) {
            PenaltyCompareDialog.this.dismiss();
            return Unit.INSTANCE;
         }
      });
   }

   private final void setupRecycler() {
      DialogPenaltyCompareBinding current = this.getBinding();
      // The same lazily created adapter instance is attached on every view creation, and its items
      // are then replaced wholesale.
      current.rvPenaltyCompare.setAdapter(this.getAdapter());
      RecyclerView recyclerView = current.rvPenaltyCompare;
      Context context = this.requireContext();
      recyclerView.addItemDecoration(new DividerDecoration(context));
      this.getAdapter().submitItems(this.createPenaltyItems());
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }

      public final PenaltyCompareDialog newInstance(PhonePlan gongsiData, PhonePlan choiceData, int monthlyUsePrice) {
         PenaltyCompareDialog dialog = new PenaltyCompareDialog();
         // The third argument, monthlyUsePrice, is stored under windowHeightKey and is later read
         // back by getDialogWidth.
         dialog.setArguments(BundleKt.bundleOf(new Pair[]{TuplesKt.to(PenaltyCompareDialog.getMonthlyGongsiDataKey(), gongsiData), TuplesKt.to(PenaltyCompareDialog.getMonthlyChoiceDataKey(), choiceData), TuplesKt.to(PenaltyCompareDialog.getWindowHeightKey(), monthlyUsePrice)}));
         return dialog;
      }
   }

   static {
      // The keys are prefixed with the nested Companion class's name, giving for example
      // app.mobile.PenaltyCompareDialog$Companion_MONTHLY_GONGSI_DATA.
      className = Companion.getClass().getName();
      monthlyGongsiDataKey = className + "_MONTHLY_GONGSI_DATA";
      monthlyChoiceDataKey = className + "_MONTHLY_CHOICE_DATA";
      windowHeightKey = className + "_WINDOW_HEIGHT";
   }

   public static final String getMonthlyChoiceDataKey() {
      return monthlyChoiceDataKey;
   }

   public static final String getMonthlyGongsiDataKey() {
      return monthlyGongsiDataKey;
   }

   public static final String getWindowHeightKey() {
      return windowHeightKey;
   }

   public PenaltyCompareDialog() {
      // NONE skips synchronization, so the first access must come from a single thread; the owner
      // it yields is always this fragment.
      final Lazy storeOwner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0() {
         public final ViewModelStoreOwner invoke() {
            return (ViewModelStoreOwner)PenaltyCompareDialog.this;
         }
      });
      // The view model is kept in this dialog's own ViewModelStore, so its lifetime follows this
      // fragment.
      this.viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MobileDetailViewModel.class), new Function0() {
         public final ViewModelStore invoke() {
            return ((ViewModelStoreOwner) storeOwner.getValue()).getViewModelStore();
         }
      }, new Function0() {
         public final CreationExtras invoke() {
            ViewModelStoreOwner owner = ((ViewModelStoreOwner) storeOwner.getValue());
            HasDefaultViewModelProviderFactory factoryOwner;
            if (owner instanceof HasDefaultViewModelProviderFactory) {
               factoryOwner = (HasDefaultViewModelProviderFactory)owner;
            } else {
               factoryOwner = null;
            }

            CreationExtras extras;
            if (factoryOwner != null) {
               extras = factoryOwner.getDefaultViewModelCreationExtras();
            } else {
               extras = null;
            }

            // Falls back to CreationExtras.Empty when the owner offers no default extras.
            if (extras == null) {
               extras = CreationExtras.Empty.INSTANCE;
            }

            return extras;
         }
      }, new Function0() {
         public final ViewModelProvider.Factory invoke() {
            ViewModelStoreOwner owner = ((ViewModelStoreOwner) storeOwner.getValue());
            HasDefaultViewModelProviderFactory factoryOwner;
            if (owner instanceof HasDefaultViewModelProviderFactory) {
               factoryOwner = (HasDefaultViewModelProviderFactory)owner;
            } else {
               factoryOwner = null;
            }

            ViewModelProvider.Factory factory;
            // Uses the owner's default factory when it provides one and otherwise the fragment's
            // own; both paths go through this fragment.
            if (factoryOwner == null || (factory = factoryOwner.getDefaultViewModelProviderFactory()) == null) {
               factory = PenaltyCompareDialog.this.getDefaultViewModelProviderFactory();
            }

            return factory;
         }
      });
      // Created on the first getAdapter call and then kept for the fragment's lifetime.
      this.adapter$delegate = LazyKt.lazy(new Function0() {
         public final PenaltyCompareAdapter invoke() {
            return new PenaltyCompareAdapter();
         }
      });
   }
}
