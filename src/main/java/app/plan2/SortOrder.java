package app.plan2;

/**
 * Reordering these constants changes their ordinal() values.
 */
public enum SortOrder {
	NONE,
	FAVORITE, /** 즐겨찾기 **/
	PRICE_ASC, /** 가격 오름차 **/
	PRICE_DESC, /** 가격 내림차 **/
	RELEASE, /** 배포 순 **/
	NAME /** 이름 순 **/
}
