/*
 * Holds event classes passed between screens. ShopCartEvent carries an optional cart goods count
 * and a force-refresh flag, and MallOrderPayEvent carries no data.
 */
package com.lannoren.android.core.event;

public class EventHub {

	private EventHub(){}

	// 购物车更新事件
	public static class ShopCartEvent{
		private int totalGoodsCount;
		private boolean forceRefreshShopcartNumber;
		public ShopCartEvent(){
			// A count of -1 means no count is carried, and shouldUpdateTotalGoodsCount tests for
			// it. Passing -1 to the other constructor has the same effect.
			totalGoodsCount =-1;
			forceRefreshShopcartNumber = false;
		}

		public ShopCartEvent(int n){
			totalGoodsCount = n;
		}

		public boolean shouldUpdateTotalGoodsCount(){
			return totalGoodsCount != -1;
		}

		public int getTotalGoodsCount(){
			return totalGoodsCount;
		}

		public boolean isForceRefreshShopcartNumber() {
			return forceRefreshShopcartNumber;
		}

		public void setForceRefreshShopcartNumber(
				boolean forceRefreshShopcartNumber) {
			this.forceRefreshShopcartNumber = forceRefreshShopcartNumber;
		}

	}

	public static class MallOrderPayEvent{

	}

}
