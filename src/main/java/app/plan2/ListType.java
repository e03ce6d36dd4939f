package app.plan2;

/**
 * Reordering these constants changes their ordinal() values.
 */
public enum ListType {
	LIST_PHONE, /** 휴대폰 리스트 **/
	LIST_PHONE_SPEC, /** 휴대폰 사양 리스트 **/
	LIST_YOGUM, /** 요금제 리스트 **/
	LIST_YOGUM_SANGDAM, /** 요금제 상담 리스트 **/
	LIST_SERVICE
}
