/*
 * Clears detail-screen slots and IoT product entries whose paid flags in the loader's SlotFlags
 * lists are false, so only paid selections stay on screen. Each block checks isAllPaid first and
 * walks indices only when something is unpaid. Wi-Fi and set-top slots are also cleared when the
 * Internet or TV slot at the same index is unpaid. All state read and changed lives on the loader.
 */
package app.core.monkeysphone;

import app.plan2.Plan;

import app.ui2.CardDiscountData;

class SyncRefresher implements Runnable {
	final DetailLoader loader;

	SyncRefresher(DetailLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		// Any unpaid wired bundle slot drops the whole coupon info, not just one slot.
		if(loader.wiredBundleItems.isAllPaid() == false) {
			for(int i = 0; i < loader.wiredBundleItems.getSize(); i++) {
				if(loader.wiredBundleItems.isPaid(i) == false) {
					loader.cableDetail.cableInfo.setCouponInfo(null);
				}
			}
		}

		if(loader.internetItems.isAllPaid() == false) {
			for (int i = 0; i < loader.internetItems.getSize(); i++) {
				if (loader.internetItems.isPaid(i) == false) {
					loader.cableDetail.cableInfo.setMainProduct(i, null, true);
				}
			}
		}

		// Wi-Fi slot j is also cleared when Internet slot j is unpaid, so internetItems must be at
		// least as long as wifiItems.
		if(loader.wifiItems.isAllPaid() == false || loader.internetItems.isAllPaid() == false) {
			for (int j = 0; j < loader.wifiItems.getSize(); j++) {
				if (loader.wifiItems.isPaid(j) == false || loader.internetItems.isPaid(j) == false) {
					loader.cableDetail.cableInfo.setMainAltProduct(j, null, true);
				}
			}
		}

		// These arrays are edited in place and handed back through setLeftAndSlots, which runs
		// only when TV or set-top has an unpaid slot.
		Plan[] products = loader.cableDetail.cableInfo.getRightProducts();
		Plan[] boxes = loader.cableDetail.cableInfo.getLeftProducts();

		if(loader.tvItems.isAllPaid() == false) {
			for (int i = 0; i < loader.tvItems.getSize(); i++) {
				if (loader.tvItems.isPaid(i) == false) {
					products[i] = null;
				}
			}
		}

		// Set-top slot j is also cleared when TV slot j is unpaid, so tvItems must be at least as
		// long as setTopItems.
		if(loader.setTopItems.isAllPaid() == false || loader.tvItems.isAllPaid() == false) {
			for (int j = 0; j < loader.setTopItems.getSize(); j++) {
				if (loader.setTopItems.isPaid(j) == false || loader.tvItems.isPaid(j) == false) {
					boxes[j] = null;
				}
			}
		}

		if(loader.tvItems.isAllPaid() == false || loader.setTopItems.isAllPaid() == false) {
			loader.cableDetail.cableInfo.setLeftAndSlots(products, boxes, true);
		}

		if(loader.feeItems.isAllPaid() == false || loader.feePackageItems.isAllPaid() == false) {
			for(int i = 0; i < loader.feeItems.getSize(); i++) {
				// Any unpaid package item clears every IoT fee product, whether or not that fee
				// slot is paid.
				if(loader.feeItems.isPaid(i) == false || loader.feePackageItems.isAllPaid() == false) {
					loader.iotFeeProducts[i] = null;
				}
			}
		}

		if(loader.terminalFeeItems.isAllPaid() == false) {
			for(int i = 0; i < loader.terminalFeeItems.getSize(); i++) {
				if(loader.terminalFeeItems.isPaid(i) == false) {
					loader.iotTerminalProducts[i] = null;
				}
			}
		}

		if(loader.phoneItems.isAllPaid() == false) {
			for(int i = 0; i < loader.phoneItems.getSize(); i++) {
				if(loader.phoneItems.isPaid(i) == false) {
					loader.cableDetail.cableInfo.setBottomProduct(i, null, true);
				}
			}
		}

		if(loader.terminalItems.isAllPaid() == false) {
			for(int i = 0; i < loader.terminalItems.getSize(); i++) {
				if(loader.terminalItems.isPaid(i) == false) {
					loader.cableDetail.cableInfo.setBottomAlt(i, null, true);
				}
			}
		}

		if(loader.cctvItems.isAllPaid() == false) {
			for(int i = 0; i < loader.cctvItems.getSize(); i++) {
				if(loader.cctvItems.isPaid(i) == false) {
					loader.cableDetail.cableInfo.setTopProduct(i, null, true);
				}
			}
		}

		if(loader.cctvTerminalItems.isAllPaid() == false) {
			for(int i = 0; i < loader.cctvTerminalItems.getSize(); i++) {
				if(loader.cctvTerminalItems.isPaid(i) == false) {
					loader.cableDetail.cableInfo.getAddons().set(i, null);
				}
			}
			// Nulls are removed only after the loop so indices stay aligned with cctvTerminalItems
			// while marking; e.g. [A, B, C] with slot 1 unpaid becomes [A, C].
			loader.cableDetail.cableInfo.getAddons().removeAll(java.util.Collections.singleton(null));
		}

		if(loader.cctvServiceItems.isAllPaid() == false) {
			for(int i = 0; i < loader.cctvServiceItems.getSize(); i++) {
				if(loader.cctvServiceItems.isPaid(i) == false) {
					loader.cableDetail.cableInfo.setExtraProduct(i, null, true);
				}
			}
		}

		// Any unpaid card slot resets the coupon field to a new, empty CardDiscountData.
		if(loader.cardItems.isAllPaid() == false) {
			loader.cableDetail.cableInfo.setCouponField(new CardDiscountData());
		}
	}
}
