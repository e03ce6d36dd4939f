/*
 * Builds absolute server addresses by joining a base domain string resource with a path string
 * resource chosen for each operation. Each builder reads its strings from Android resources
 * through the given Context on every call, and the class keeps no state or cache. Builders that
 * take a mode or type enum from a request or parser class pick the path with a chain of equality
 * checks. When nothing matches, most of them append an empty path and return just the domain,
 * while a few fall back to a fixed default path. Two builders use a separate image domain instead
 * of the main one.
 */
package app.util;

import android.content.Context;

import app.core.monkeysphone.R;

import app.api2.ApiRequest;
import app.api2.CardAnalysisRequest;
import app.api2.CardParser;
import app.api2.CategoryListRequest;
import app.api2.CodeRequest;
import app.api2.ContactRequest;
import app.api2.CouponResponseParser;
import app.api2.DevicePlanLoader;
import app.api2.FormListClient;
import app.api2.GuidebookParser;
import app.api2.KeywordParser;
import app.api2.ManagementRequest;
import app.api2.MediaRequest;
import app.api2.MemberRequest;
import app.api2.NoticeParser;
import app.api2.PhoneListLoader;
import app.api2.PlanResponseParser;
import app.api2.PlanResponseParser2;
import app.api2.PriceListClient;
import app.api2.ProductListParser;
import app.api2.ProductListParser2;
import app.api2.ProductListRequest;
import app.api2.ProductResponseParser;
import app.api2.PromotionListParser;
import app.api2.RequestResponseParser;
import app.api2.SaveResultClient;
import app.api2.SearchResponseParser;
import app.api2.ServiceRequest;
import app.api2.SimpleRequest;
import app.api2.SubUrlRequest;
import app.api2.SubsidyParser;
import app.api2.TelecomPlanRequest;
import app.api2.TextRequest;

/**
 * url 동적 생성
 */
public abstract class UrlBuilder {
	
	/**
	 * 도메인
	 * @param context Context
	 * @return
	 */
	public static String domainUrl(Context context) {
		// Base for every builder here except the two image-domain ones. Paths are appended by
		// plain concatenation with no separator, so any slash between domain and path must come
		// from the resource text itself.
		return StringUtils.getString(context, R.string.domain);
	}
	
	/**
	 * 네트워크 > ic
	 * @param context Context
	 * @param mode CodeMode
	 * @return
	 */
	public static String loginCodeUrl(Context context, CodeRequest.CodeMode mode) {
		// Maps the four modes VIEW, MODIFY, CHECK and REISSUE to their own path resources. Any
		// other value, null included, matches no branch because the checks use ==, which leaves
		// the path empty and returns the bare domain. Example: REISSUE reads url_logincode_reissue
		// and returns domain plus that path.
		String url = (mode == CodeRequest.CodeMode.VIEW) ? context.getString(R.string.url_logincode_view)
					: (mode == CodeRequest.CodeMode.MODIFY) ? context.getString(R.string.url_logincode_modify)
					: (mode == CodeRequest.CodeMode.CHECK) ? context.getString(R.string.url_logincode_check)
					: (mode == CodeRequest.CodeMode.REISSUE) ? context.getString(R.string.url_logincode_reissue)
					: "";
		return domainUrl(context) + url;
	}
	
	/**
	 * 네트워크 > ca
	 * @param context Context
	 * @param mode ApiRequestType
	 * @return
	 */
	public static String loginUrl(Context context, ApiRequest.ApiRequestType mode) {
		// Only CHECK, LOGIN and LOGOUT have paths here. Any other ApiRequestType constant, or
		// null, produces the domain alone.
		String url = (mode == ApiRequest.ApiRequestType.CHECK) ? context.getString(R.string.url_login_check)
					: (mode == ApiRequest.ApiRequestType.LOGIN) ? context.getString(R.string.url_login_login)
					: (mode == ApiRequest.ApiRequestType.LOGOUT) ? context.getString(R.string.url_login_logout)
					: "";
		return domainUrl(context) + url;
	}
	
	/**
	 * 네트워크 > mg
	 * @param context Context
	 * @param mode TextMode
	 * @return
	 */
	public static String macroUrl(Context context, TextRequest.TextMode mode) {
		// Five macro operations map one to one onto the list, add, delete, modify and apply
		// resources. TEXT_DEL reads url_macro_delete. Unmatched modes give an empty path.
		String url = (mode == TextRequest.TextMode.TEXT_LIST) ? context.getString(R.string.url_macro_list)
					: (mode == TextRequest.TextMode.TEXT_ADD) ? context.getString(R.string.url_macro_add)
					: (mode == TextRequest.TextMode.TEXT_DEL) ? context.getString(R.string.url_macro_delete)
					: (mode == TextRequest.TextMode.TEXT_MODIFY) ? context.getString(R.string.url_macro_modify)
					: (mode == TextRequest.TextMode.TEXT_APPLY) ? context.getString(R.string.url_macro_apply)
					: "";
		return domainUrl(context) + url;
	}
	
	/**
	 * 네트워크 > mb
	 * @param context Context
	 * @param mode MemberAction
	 * @return
	 */
	public static String memberUrl(Context context, MemberRequest.MemberAction mode) {
		// Eleven MemberAction values each select their own resource. Several resource names differ
		// from the constants (MEMBER_UPDATE reads url_member_modify, MEMBER_VIEW reads
		// url_member_info, ID_CHECK reads url_member_confirm_id). A new action needs both a string
		// resource and a branch here, otherwise it returns only the domain.
		String url = (mode == MemberRequest.MemberAction.JOIN) ? context.getString(R.string.url_member_join)
					: (mode == MemberRequest.MemberAction.MEMBER_UPDATE) ? context.getString(R.string.url_member_modify)
					: (mode == MemberRequest.MemberAction.PASSWORD_UPDATE) ? context.getString(R.string.url_member_modify_password)
					: (mode == MemberRequest.MemberAction.CITY2_UPDATE) ? context.getString(R.string.url_member_modify_city2)
					: (mode == MemberRequest.MemberAction.MEMBER_VIEW) ? context.getString(R.string.url_member_info)
					: (mode == MemberRequest.MemberAction.ID_SEARCH) ? context.getString(R.string.url_member_find_id)
					: (mode == MemberRequest.MemberAction.PASSWORD_SEARCH) ? context.getString(R.string.url_member_find_password)
					: (mode == MemberRequest.MemberAction.ID_CHECK) ? context.getString(R.string.url_member_confirm_id)
					: (mode == MemberRequest.MemberAction.UPDATE_REGI) ? context.getString(R.string.url_member_modify_regi)
					: (mode == MemberRequest.MemberAction.PASSWORD_CHECK) ? context.getString(R.string.url_member_check_passowrd)
					: (mode == MemberRequest.MemberAction.REGISTER_UUID) ? context.getString(R.string.url_member_register_uuid)
					: "";
		return domainUrl(context) + url;
	}
	
	/**
	 * 결제 확인 url
	 * @param context Context
	 * @return
	 */
	public static String payCheckUrl(Context context) {
		// Fixed path with no mode, read through StringUtils.getString like the domain itself. Most
		// mode-based builders call context.getString directly instead.
		return domainUrl(context) + StringUtils.getString(context, R.string.url_member_check_payment);
	}
		
	/**
	 * 모델/스펙
	 * @param context Context
	 * @param mode RequestMode
	 * @param isSpecMode true : 스펙, false : 모델
	 * @return
	 */
	public static String modelOrSpecUrl(Context context, PhoneListLoader.RequestMode mode, boolean isSpecMode) {
		// isSpecMode switches between spec and model resources only for MAKE_LIST, DANMAL_LIST and
		// DANMAL_VIEW. GET_MODEL_BY_SPEC_IDX always reads the model find path and SECOND_MAKER
		// always the spec second-maker path. CHECK_HALBU_LONG reuses url_model_view whatever the
		// flag. Example: DANMAL_LIST with isSpecMode true gives domain plus url_spec_list, and
		// with false gives domain plus url_model_list.
		String url = (mode == PhoneListLoader.RequestMode.MAKE_LIST) ? context.getString(isSpecMode ? R.string.url_spec_maker : R.string.url_model_maker)
					: (mode == PhoneListLoader.RequestMode.DANMAL_LIST) ? context.getString(isSpecMode ? R.string.url_spec_list : R.string.url_model_list)
					: (mode == PhoneListLoader.RequestMode.DANMAL_VIEW) ? isSpecMode ? context.getString(R.string.url_spec_view) : context.getString(R.string.url_model_view)
					: (mode == PhoneListLoader.RequestMode.GET_MODEL_BY_SPEC_IDX) ? context.getString(R.string.url_model_find_model)
					: (mode == PhoneListLoader.RequestMode.CHECK_HALBU_LONG) ? context.getString(R.string.url_model_view)
					: (mode == PhoneListLoader.RequestMode.SECOND_MAKER) ? context.getString(R.string.url_spec_second_maker)
					: "";
		// The chain above chooses only the path. The join happens here, so every branch, the empty
		// one included, gets the same domain prefix.
		return domainUrl(context) + url;
	}
	
	/**
	 * 네트워크 > sv
	 * @param context Context
	 * @param mode ServiceOp
	 * @return
	 */
	public static String bookmarkUrl(Context context, ServiceRequest.ServiceOp mode) {
		// LIST, INSERT and DELETE map to the bookmark list, add and delete paths. Other ServiceOp
		// values leave the path empty.
		String url = (mode == ServiceRequest.ServiceOp.LIST) ? context.getString(R.string.url_bookmark_list)
					: (mode == ServiceRequest.ServiceOp.INSERT) ? context.getString(R.string.url_bookmark_add)
					: (mode == ServiceRequest.ServiceOp.DELETE) ? context.getString(R.string.url_bookmark_delete)
					: "";
		return domainUrl(context) + url;
	}
	
	/**
	 * 전환 할인
	 * @param context Context
	 * @param mode Mode
	 * @return
	 */
	public static String conversionDiscountUrl(Context context, SubsidyParser.Mode mode) {
		// Two-way choice with no empty case: CONVERSION reads the plain conversion discount path,
		// and every other mode, null included, reads the additional path.
		if (mode == SubsidyParser.Mode.CONVERSION) {
			return domainUrl(context) + context.getString(R.string.url_conversion_discount);
		} else {
			return domainUrl(context) + context.getString(R.string.url_conversion_discount_additional);
		}
	}
	
	/**
	 * 양식 미리보기 이미지 url
	 * @param context Context
	 * @return
	 */
	public static String imageFormPreviewUrl(Context context) {
		// Fixed preview-image path appended to the main domain, not to domainImageUrl.
		return domainUrl(context) + StringUtils.getString(context, R.string.url_image_form_preview);
	}
	
	/**
	 * 포인트파크 이미지 url
	 * @param context Context
	 * @return
	 */
	public static String imageListUrl(Context context) {
		// Also built on the main domain. Only danmalCertImageUrl and updateGuideImageUrl use the
		// image domain.
		return domainUrl(context) + context.getString(R.string.url_image_pointpark);
	}
	
	/**
	 * 서버 공지사항 동적 URL
	 */
	public static String noticeUrl(Context context, NoticeParser.NoticeKind mode) {
		// Seven notice kinds each map to a distinct path. A kind outside these seven yields the
		// domain with no path, which the caller gets as an ordinary string rather than an error.
		String url = (mode == NoticeParser.NoticeKind.LIST) ? context.getString(R.string.url_notice)
					: (mode == NoticeParser.NoticeKind.SIMPLE_NOTICE) ? context.getString(R.string.url_notice_simple)
					: (mode == NoticeParser.NoticeKind.MOBILE_NOTICE) ? context.getString(R.string.url_notice_mobile)
					: (mode == NoticeParser.NoticeKind.CABLE_NOTICE) ? context.getString(R.string.url_notice_cable)
					: (mode == NoticeParser.NoticeKind.COUPON_NOTICE) ? context.getString(R.string.url_notice_coupon)
					: (mode == NoticeParser.NoticeKind.MAIN) ? context.getString(R.string.url_notice_main)// 메인 공지사항
					: (mode == NoticeParser.NoticeKind.SERVER_NOTICE) ? context.getString(R.string.url_notice_server)
					: "";
		return domainUrl(context) + url;
	}
	
	/**
	 * 네트워크 > prc
	 * @param context Context
	 * @param mode ProductRequestType
	 * @return
	 */
	public static String rentalUrl(Context context, ProductResponseParser.ProductRequestType mode) {
		// LIST, DETAIL_DATA and CHECK_DANMAL map to the rental list, view and check paths. Other
		// ProductRequestType values give an empty path.
		String url = (mode == ProductResponseParser.ProductRequestType.LIST) ? context.getString(R.string.url_rental_list)
					: (mode == ProductResponseParser.ProductRequestType.DETAIL_DATA) ? context.getString(R.string.url_rental_view)	
					: (mode == ProductResponseParser.ProductRequestType.CHECK_DANMAL) ? context.getString(R.string.url_rental_check_danmal)
					: "";
		return domainUrl(context) + url;
	}
	
	/**
	 * 네트워크 > pst
	 * @param context Context
	 * @param isMobile true : 모바일 메뉴, false : 인터넷 메뉴
	 * @param mode RequestType
	 * @return
	 */
	public static String saveOrPresetUrl(Context context, boolean isMobile, PlanResponseParser2.RequestType mode) {
		// Each of the fourteen consulting and preset operations has a mobile and a cable resource,
		// and isMobile picks between them inside the matching branch. Example: PRESET_SORT with
		// isMobile false reads url_preset_cable_sort, and CONSULTING_SAVE with isMobile true reads
		// url_save_mobile_save. A mode outside the list returns the bare domain whatever the flag.
		String url = (mode == PlanResponseParser2.RequestType.CONSULTING_LIST) ? context.getString(isMobile ? R.string.url_save_mobile_list : R.string.url_save_cable_list)
					: (mode == PlanResponseParser2.RequestType.CONSULTING_VIEW) ? context.getString(isMobile ? R.string.url_save_mobile_view : R.string.url_save_cable_view)
					: (mode == PlanResponseParser2.RequestType.CONSULTING_SAVE) ? context.getString(isMobile ? R.string.url_save_mobile_save : R.string.url_save_cable_save)
					: (mode == PlanResponseParser2.RequestType.CONSULTING_MODIFY) ? context.getString(isMobile ? R.string.url_save_mobile_modify : R.string.url_save_cable_modify)
					: (mode == PlanResponseParser2.RequestType.CONSULTING_OVERWRITE) ? context.getString(isMobile ? R.string.url_save_mobile_overwrite : R.string.url_save_cable_overwrite)
					: (mode == PlanResponseParser2.RequestType.CONSULTING_DELETE) ? context.getString(isMobile ? R.string.url_save_mobile_delete : R.string.url_save_cable_delete)
					: (mode == PlanResponseParser2.RequestType.CONSULTING_DELETE_ALL) ? context.getString(isMobile ? R.string.url_save_mobile_delete_all : R.string.url_save_cable_delete_all)
					: (mode == PlanResponseParser2.RequestType.PRESET_LIST) ? context.getString(isMobile ? R.string.url_preset_mobile_list : R.string.url_preset_cable_list)
					: (mode == PlanResponseParser2.RequestType.PRESET_VIEW) ? context.getString(isMobile ? R.string.url_preset_mobile_view : R.string.url_preset_cable_view)
					: (mode == PlanResponseParser2.RequestType.PRESET_SAVE) ? context.getString(isMobile ? R.string.url_preset_mobile_save : R.string.url_preset_cable_save)
					: (mode == PlanResponseParser2.RequestType.PRESET_MODIFY) ? context.getString(isMobile ? R.string.url_preset_mobile_modify : R.string.url_preset_cable_modify)
					: (mode == PlanResponseParser2.RequestType.PRESET_DELETE) ? context.getString(isMobile ? R.string.url_preset_mobile_delete : R.string.url_preset_cable_delete)
					: (mode == PlanResponseParser2.RequestType.PRESET_DELETE_ALL) ? context.getString(isMobile ? R.string.url_preset_mobile_delete_all : R.string.url_preset_cable_delete_all)
					: (mode == PlanResponseParser2.RequestType.PRESET_SORT) ? context.getString(isMobile ? R.string.url_preset_mobile_sort : R.string.url_preset_cable_sort)
					: "";
		return domainUrl(context) + url;
	}
	
	/**
	 * 결합 상품 동적 URL
	 */
	public static String dorrevelUrl(Context context, ProductListParser.ListViewType mode) {
		// LIST and VIEW read their paths through StringUtils.getString. Any other ListViewType
		// gives the domain alone.
		String url = (mode == ProductListParser.ListViewType.LIST) ? StringUtils.getString(context, R.string.url_dorrevel_list) 
				: (mode == ProductListParser.ListViewType.VIEW) ? StringUtils.getString(context, R.string.url_dorrevel_view) 
						: "";
		return domainUrl(context) + url;
	}
	
	/**
	 * 인터넷 메뉴 동적 URL
	 */
	public static String cableUrl(Context context, DevicePlanLoader.ListMode mode) {
		// No empty fallback here: anything other than CATEGORY or ENABLE_CATEGORY, null included,
		// reads the content path. A new ListMode constant would therefore be routed to content
		// without any change to this method.
		String url = (mode == DevicePlanLoader.ListMode.CATEGORY) ? context.getString(R.string.url_cable_category)
					: (mode == DevicePlanLoader.ListMode.ENABLE_CATEGORY) ? context.getString(R.string.url_cable_enable_category)
					: context.getString(R.string.url_cable_content); // 그 외 : 상세 정보
		return domainUrl(context) + url;
	}
	
	/**
	 * 네트워크 > yg
	 * @param context Context  
	 * @param mode ListType
	 * @param isPlan true : 요금제(plan) 주소, false : 모바일 주소
	 * @return
	 */
	public static String yogumUrl(Context context, PlanResponseParser.ListType mode, boolean isPlan) {
		// GROUP_LIST always reads the group path. isPlan matters only for YOGUM_LIST and
		// YOGUM_VIEW, where it picks the plan or the mobile resource. Example: YOGUM_VIEW with
		// isPlan false gives domain plus url_yogum_view_mobile.
		String url = (mode == PlanResponseParser.ListType.GROUP_LIST) ? context.getString(R.string.url_yogum_group)
					: (mode == PlanResponseParser.ListType.YOGUM_LIST) ? context.getString(isPlan ? R.string.url_yogum_list_plan : R.string.url_yogum_list_mobile)
					: (mode == PlanResponseParser.ListType.YOGUM_VIEW) ? context.getString(isPlan ? R.string.url_yogum_view_plan : R.string.url_yogum_view_mobile)
					: "";
		return domainUrl(context) + url;
	}
	
	/**
	 * 네트워크 > ai
	 * @param context Context
	 * @param isMobile true : 모바일 메뉴, false : 인터넷 메뉴
	 * @param mode REQUEST_TYPE
	 * @return
	 */
	public static final String analysisUrl(Context context, RequestResponseParser.RequestType mode, boolean isMobile) {
		// isMobile affects only ADD, choosing the mobile or the cable add path. TELECOM and
		// ALL_TELECOM always read the mobile telecom list resources whatever the flag. The
		// parameter order differs from saveOrPresetUrl, which takes the boolean before the mode.
		String url = (mode == RequestResponseParser.RequestType.ADD) ? context.getString(isMobile ? R.string.url_analysis_add : R.string.url_analysis_add_cable)
					: (mode == RequestResponseParser.RequestType.TELECOM) ? context.getString(R.string.url_analysis_list_mobile_telecom)
					: (mode == RequestResponseParser.RequestType.ALL_TELECOM) ? context.getString(R.string.url_analysis_list_mobile_all_telecom)
					: "";
		return domainUrl(context) + url;
	}
	
	/**
	 * 네트워크 > ct
	 * @param context Context
	 * @param mode EditMode
	 * @return
	 */
	public static String storeCodeUrl(Context context, ContactRequest.EditMode mode) {
		// VIEW reads the list path and ADD the add path. Every other EditMode, null included,
		// falls through to the modify path rather than to an empty string.
		String url = (mode == ContactRequest.EditMode.VIEW) ? context.getString(R.string.url_store_code_list)
					: (mode == ContactRequest.EditMode.ADD) ? context.getString(R.string.url_store_code_add)
					: context.getString(R.string.url_store_code_modify);
		return domainUrl(context) + url;
	}
	
	/**
	 * 네트워크 > prv
	 * @param context Context
	 * @return
	 */
	public static String previewUrl(Context context) {
		// Fixed path under the main domain, read through StringUtils.getString.
		return domainUrl(context) +  StringUtils.getString(context, R.string.url_preview);
	}
	
	/**
	 * 네트워크 > 가이드북
	 * @param context Context
	 * @param mode GuidebookMode
	 * @return
	 */
	public static String guidebookUrl(Context context, GuidebookParser.GuidebookMode mode) {
		// Five guidebook modes map to their own paths, and GUIDEBOOK_ICON reads
		// url_guide_icon_exist. Unmatched modes give an empty path.
		String url = (mode == GuidebookParser.GuidebookMode.GUIDEBOOK_DATA_TRANSMISSION) ? context.getString(R.string.url_guide_transmission)
					: (mode == GuidebookParser.GuidebookMode.GUIDEBOOK_BUGA_SERVICE) ?  context.getString(R.string.url_guide_buga_service)
					: (mode == GuidebookParser.GuidebookMode.GUIDEBOOK_ETC) ? context.getString(R.string.url_guide_etc)
					: (mode == GuidebookParser.GuidebookMode.GUIDEBOOK_APP_USAGE) ? context.getString(R.string.url_guide_app_usage)
					: (mode == GuidebookParser.GuidebookMode.GUIDEBOOK_ICON) ? context.getString(R.string.url_guide_icon_exist)
																							: "";
		
		return domainUrl(context) + url;
	}
	
	/**
	 * 네트워크 > 가이드
	 * @param context Context
	 * @param mode ListScope
	 * @param type ServiceType
	 * @return
	 */
	public static String guideUrl(Context context, CategoryListRequest.ListScope mode, CategoryListRequest.ServiceType type) {
		// Starts empty, but every branch below reassigns it.
		String url = "";
		// The service type picks a resource family first, then the list scope picks the category
		// or content path within it. Example: E_SIM with ALL gives domain plus
		// url_guide_esim_content. A scope other than CATEGORY or ALL leaves the path empty in
		// every family.
		if(type == CategoryListRequest.ServiceType.LIFE_SERVICE) {
			url = (mode == CategoryListRequest.ListScope.CATEGORY) ? context.getString(R.string.url_guide_lifeservice_category)
				: (mode == CategoryListRequest.ListScope.ALL) ? context.getString(R.string.url_guide_lifeservice_content)
					: "";
		} else if(type == CategoryListRequest.ServiceType.PRINT) {
			url = (mode == CategoryListRequest.ListScope.CATEGORY) ? context.getString(R.string.url_guide_print_category)
				: (mode == CategoryListRequest.ListScope.ALL) ? context.getString(R.string.url_guide_print_content)
					: "";
		} else if(type == CategoryListRequest.ServiceType.MINTIT_GUIDE) {
			url = (mode == CategoryListRequest.ListScope.CATEGORY) ? context.getString(R.string.url_guide_mintit_category)
				: (mode == CategoryListRequest.ListScope.ALL) ? context.getString(R.string.url_guide_mintit_content)
					: "";
		} else if(type == CategoryListRequest.ServiceType.PENALTY_MOBILE || type == CategoryListRequest.ServiceType.PENALTY_CABLE) {
			// PENALTY_MOBILE and PENALTY_CABLE share one family, so both produce the same address
			// for a given scope.
			url = (mode == CategoryListRequest.ListScope.CATEGORY) ? context.getString(R.string.url_guide_penalty_category)
				: (mode == CategoryListRequest.ListScope.ALL) ? context.getString(R.string.url_guide_penalty_content)
					: "";
		} else if(type == CategoryListRequest.ServiceType.E_SIM) {
			url = (mode == CategoryListRequest.ListScope.CATEGORY) ? context.getString(R.string.url_guide_esim_category)
				: (mode == CategoryListRequest.ListScope.ALL) ? context.getString(R.string.url_guide_esim_content)
					: "";
		} else {
			// Generic family, used for every ServiceType not tested above, null included.
			url = (mode == CategoryListRequest.ListScope.CATEGORY) ? context.getString(R.string.url_guide_category)
				: (mode == CategoryListRequest.ListScope.ALL) ? context.getString(R.string.url_guide_content)
					: "";
		}
		return domainUrl(context) + url;
	}
	
	/**
	 * 네트워크 > na
	 * @param context Context
	 */
	public static String analysisReceiptUrl(Context context) {
		// No mode parameter; the receipt path is appended to the main domain on each call.
		return domainUrl(context) + context.getString(R.string.url_analysis_receipt);
	}
	
	/**
	 * 네트워크 > os2
	 * @param context Context
	 * @return
	 */
	public static String formLifeserviceUrl(Context context) {
		// Read through StringUtils.getString, unlike formSettingUrl and the form list builders,
		// which call context.getString.
		return domainUrl(context) + StringUtils.getString(context, R.string.url_form_lifeservice);
	}
	
	/**
	 * 네트워크 > os3
	 * @param context Context
	 * @param mode SaveResultClient.EditMode
	 * @return
	 */
	public static String formSettingUrl(Context context, SaveResultClient.EditMode mode) {
		// VIEW, SAVE and MODIFY map to the form setting paths. This EditMode belongs to
		// SaveResultClient and is a different type from the ContactRequest.EditMode that
		// storeCodeUrl takes, so constants of the two enums cannot be swapped.
		String url = (mode == SaveResultClient.EditMode.VIEW) ? context.getString(R.string.url_form_setting_view)
					: (mode == SaveResultClient.EditMode.SAVE) ? context.getString(R.string.url_form_setting_save)
					: (mode == SaveResultClient.EditMode.MODIFY) ? context.getString(R.string.url_form_setting_modify)	
					: "";
		return domainUrl(context) + url;
	}
	
	/**
	 * 네트워크 > os4, os5, os6
	 * @param context Context
	 * @param mode FormListClient.FormType
	 * @return
	 */
	public static String formMobileUrl(Context context, FormListClient.FormType mode) {
		// FORM_GROUP reads the type path, FORM_AUTO the auto path and FORM_LIST the all path, all
		// from the mobile resources. Other FormType values return the domain only.
		String url = (mode == FormListClient.FormType.FORM_GROUP) ? context.getString(R.string.url_form_mobile_type)
				: (mode == FormListClient.FormType.FORM_AUTO) ? context.getString(R.string.url_form_mobile_auto)
						: (mode == FormListClient.FormType.FORM_LIST) ? context.getString(R.string.url_form_mobile_all)
							: "";
		return domainUrl(context) + url;
	}
	
	/**
	 * 네트워크 > os4, os5, os6
	 * @param context Context
	 * @param mode FormListClient.FormType
	 * @return
	 */
	public static String formCableUrl(Context context, FormListClient.FormType mode) {
		// Same FormType branches as formMobileUrl, reading the cable resources instead. Keep the
		// two methods in step when a FormType is added.
		String url = (mode == FormListClient.FormType.FORM_GROUP) ? context.getString(R.string.url_form_cable_type)
				: (mode == FormListClient.FormType.FORM_AUTO) ? context.getString(R.string.url_form_cable_auto)
						: (mode == FormListClient.FormType.FORM_LIST) ? context.getString(R.string.url_form_cable_all)
							: "";
		return domainUrl(context) + url;
	}
	
	/**
	 * 상담 신청서 url
	 * @param context Context
	 * @return
	 */
	public static String formConsultingUrl(Context context) {
		return domainUrl(context) + context.getString(R.string.url_form_consulting);
	}
	
	/**
	 * 네트워크 > mz
	 * @param context Context
	 * @param mode MediaMode
	 * @return
	 */
	public static String mediaUrl(Context context, MediaRequest.MediaMode mode) {
		String url = "";
		// The path lookup runs only for a non-null context; with a null context it is skipped and
		// the path stays empty. Inside the lookup, IMAGE, DANMAL_LIST, ANALYSIS and PRINT_DATA
		// have their own paths, and every other mode, null included, reads the manager path.
		if(null != context) {
			url = (mode == MediaRequest.MediaMode.IMAGE) ? context.getString(R.string.url_mintit_guide_image)
				: (mode == MediaRequest.MediaMode.DANMAL_LIST) ? context.getString(R.string.url_mintit_danmal_list)
					: (mode == MediaRequest.MediaMode.ANALYSIS) ? context.getString(R.string.url_mintit_analysis)
						: (mode == MediaRequest.MediaMode.PRINT_DATA) ? context.getString(R.string.url_mintit_print_analysis)
							: context.getString(R.string.url_mintit_manager_url);
		}
		return domainUrl(context) + url;
	}
	
	/**
	 * 네트워크 > cb
	 * @param context Context
	 * @param type payment or update type
	 * @return
	 */
	public static String payUpdateEtcUrl(Context context, SubUrlRequest.ServiceType type) {
		// PAY, UPDATE and ETC map to the charge, update and etc paths, and other values give an
		// empty path. This ServiceType is SubUrlRequest's and is separate from the
		// CategoryListRequest.ServiceType that guideUrl takes.
		String url = (type == SubUrlRequest.ServiceType.PAY) ? context.getString(R.string.url_pay_charge)
				: (type == SubUrlRequest.ServiceType.UPDATE) ?  context.getString(R.string.url_update)
					: (type == SubUrlRequest.ServiceType.ETC) ? context.getString(R.string.url_etc) 
							: "";
		return domainUrl(context) + url;
	}
	
	/**
	 * 네트워크 > ty
	 * @param context Context 
	 * @return
	 */
	public static String termsUserUrl(Context context) {
		// Fixed terms path under the main domain.
		return domainUrl(context) + context.getString(R.string.url_terms_user);
	}
	
	/**
	 * 이미지 주소
	 * @param context
	 * @return
	 */
	public static String imageUrl(Context context) {
		// Fixed image path, read through StringUtils.getString and joined to the main domain.
		return domainUrl(context) + StringUtils.getString(context, R.string.url_image);
	}
	
	/**
	 * 네트워크 > nt
	 * @param context Context 
	 * @return
	 */
	public static String cyvoVikUrl(Context context) {
		// Fixed path from url_urgent_notice under the main domain.
		return domainUrl(context) + context.getString(R.string.url_urgent_notice);
	}
	
	/**
	 * 네트워크 > do
	 * @param context Context
	 * @return
	 */
	public static String changeMethodUrl(Context context) {
		// Fixed path under the main domain; no mode selects among variants.
		return domainUrl(context) + context.getString(R.string.url_change_method);
	}
	
	/**
	 * 네트워크 > wc
	 * @param context Context 
	 * @return
	 */
	public static String wholeCardImageUrl(Context context) {
		// Fixed whole-card image path, joined to the main domain rather than the image domain.
		return domainUrl(context) + context.getString(R.string.url_whole_card_image);
	}
	
	/**
	 * 네트워크 > de
	 * @param context
	 * @return
	 */
	public static String deviceNoticeUrl(Context context) {
		return domainUrl(context) + context.getString(R.string.url_deivce_notice);
	}
	
	/**
	 * 네트워크 > gg
	 * @param context Context
	 * @param mode ViewType
	 */
	public static String gongsiUrl(Context context, ProductListRequest.ViewType mode) {
		// Seven ViewType values have explicit paths. Everything else, null included, reads the
		// history list path, so an unknown mode never ends up with an empty path here. Example:
		// DETAIL_CHULGO_ERROR gives domain plus url_gongsi_add_detail_chulgo_error.
		String url = (mode == ProductListRequest.ViewType.CALENDAR) ? context.getString(R.string.url_gongsi_calendar)
				: (mode == ProductListRequest.ViewType.DATE) ? context.getString(R.string.url_gongsi_gijun_date_list)
					: (mode == ProductListRequest.ViewType.GIJUN_HISTORY) ? context.getString(R.string.url_gongsi_gijun_list)
						: (mode == ProductListRequest.ViewType.DETAIL) ? context.getString(R.string.url_gongsi_detail_list)
							: (mode == ProductListRequest.ViewType.MAIN_ERROR) ? context.getString(R.string.url_gongsi_add_main_error)
								: (mode == ProductListRequest.ViewType.DETAIL_CHULGO_ERROR) ? context.getString(R.string.url_gongsi_add_detail_chulgo_error)
									: (mode == ProductListRequest.ViewType.POPUP) ? context.getString(R.string.url_gongsi_popup)
												: context.getString(R.string.url_gongsi_history_list);
		return domainUrl(context) + url;
	}

	/**
	 * 네트워크 > el
	 * @param context
	 * @return
	 */
	public static String electrDcmntUrl(Context context) {
		// Fixed path read through StringUtils.getString.
		return domainUrl(context) + StringUtils.getString(context, R.string.url_electr_dcmnt);
	}
	
	/**
	 * 네트워크 > co
	 * @param context Context
	 * @param mode ProductKind
	 * @return
	 */
	public static String bugaUrl(Context context, ProductListParser2.ProductKind mode) {
		// Only the three BUGA constants of ProductKind are recognised here. bohumUrl takes the
		// same enum but tests the BOHUM and EXTRA constants, so passing a kind meant for the other
		// method returns just the domain.
		String url = (mode == ProductListParser2.ProductKind.BUGA_CATEGORY) ? context.getString(R.string.url_buga_group)
				: (mode == ProductListParser2.ProductKind.BUGA_VIEW) ? context.getString(R.string.url_buga_view)
					: (mode == ProductListParser2.ProductKind.BUGA_LIST) ? context.getString(R.string.url_buga_list) 
							: "";
		return domainUrl(context) + url;
	}
	
	/**
	 * 네트워크 > bo
	 * @param context Context
	 * @param mode ProductKind
	 * @return
	 */
	public static String bohumUrl(Context context, ProductListParser2.ProductKind mode) {
		// BOHUM_CATEGORY, BOHUM_VIEW, BOHUM_LIST and EXTRA_VIEW map to the bohum group, view, list
		// and extra view paths. EXTRA_VIEW is handled only here and not in bugaUrl.
		String url = (mode == ProductListParser2.ProductKind.BOHUM_CATEGORY) ? context.getString(R.string.url_bohum_group)
					: (mode == ProductListParser2.ProductKind.BOHUM_VIEW) ? context.getString(R.string.url_bohum_view)	
					: (mode == ProductListParser2.ProductKind.BOHUM_LIST) ? context.getString(R.string.url_bohum_list)
					: (mode == ProductListParser2.ProductKind.EXTRA_VIEW) ? context.getString(R.string.url_bohum_extra_view)
					: "";
		return domainUrl(context) + url;
	}
	
	/**
	 * 네트워크 > bk
	 * @param context Context
	 * @return
	 */
	public static String bokjiUrl(Context context) {
		// Fixed path under the main domain.
		return domainUrl(context) + context.getString(R.string.url_bokji);
	}
	
	/**
	 * 네트워크 > gs, ml
	 * @param context Context
	 * @param mode ReportType
	 * @return
	 */
	public static String factoryPriceVarianceUrl(Context context, PriceListClient.ReportType mode) {
		// FACTORY_PRICE and GONGSI select the two variance paths. Other ReportType values leave
		// only the domain.
		String url = (mode == PriceListClient.ReportType.FACTORY_PRICE) ?context.getString(R.string.url_factory_price_variance)
				: (mode == PriceListClient.ReportType.GONGSI) ? context.getString(R.string.url_gongsi_variance)
						: "";
		return domainUrl(context) + url;
	}
	
	/**
	 * 부가서비스 용어 동적 URL
	 */
	public static String bugaTermUrl(Context context, KeywordParser.KeywordKind mode) {
		// LIST and VIEW of KeywordKind map to the buga term list and view paths. Others give an
		// empty path.
		String url = (mode == KeywordParser.KeywordKind.LIST) ? context.getString(R.string.url_buga_term_list)
					: (mode == KeywordParser.KeywordKind.VIEW) ?  context.getString(R.string.url_buga_term_view)
							: "";
		return domainUrl(context) + url;
	}
	
	/**
	 * 네트워크 > we
	 * @param context
	 * @param mode ManagementAction
	 * @return
	 */
	public static String webgroupUrl(Context context, ManagementRequest.ManagementAction mode) {
		// REGISTER, UNREGISTER and GET_ID read webgroup resources, while UPLOAD reads
		// url_webprint, a resource outside that set. Other actions return the domain alone.
		String url = (mode == ManagementRequest.ManagementAction.REGISTER) ? context.getString(R.string.url_webgroup_register)
				: (mode == ManagementRequest.ManagementAction.UNREGISTER) ? context.getString(R.string.url_webgroup_unregister)
						: (mode == ManagementRequest.ManagementAction.GET_ID) ? context.getString(R.string.url_webgroup_get_id)
								: (mode == ManagementRequest.ManagementAction.UPLOAD) ? context.getString(R.string.url_webprint)
											: "";
		return domainUrl(context) + url;
	}
	
	/**
	 * 버전 정보 url
	 * @param context Context
	 * @return
	 */
	public static String versionUrl(Context context) {
		// Fixed version path read through StringUtils.getString.
		return domainUrl(context) + StringUtils.getString(context, R.string.url_version);
	}
	
	/**
	 * 이미지 정보 url 
	 * @param context Context
	 * @return
	 */
	public static String imageBannerTallcareUrl(Context context) {
		// Fixed banner image path under the main domain.
		return domainUrl(context) + StringUtils.getString(context, R.string.url_image_banner_tallcare);
	}
	
	/**
	 * 이미지 정보 url 
	 * @param context Context
	 * @return
	 */
	public static String imageEtcUrl(Context context) {
		return domainUrl(context) + StringUtils.getString(context, R.string.url_image_etc);
	}
	
	/**
	 * 네트워크 > rp
	 * @param context Context
	 * @param mode Mode
	 * @return
	 */
	public static String promotionUrl(Context context, PromotionListParser.Mode mode) {
		// MOB_PROMOTION_LIST reads the mobile promotion path. CAB_PROMOTION_VIEW reads
		// url_promotion_cable, the same resource promotionCableUrl reads, though here through
		// context.getString rather than StringUtils.getString.
		String url = (mode == PromotionListParser.Mode.MOB_PROMOTION_LIST) ? context.getString(R.string.url_promotion_mobile)
				: (mode == PromotionListParser.Mode.CAB_PROMOTION_VIEW) ? context.getString(R.string.url_promotion_cable)
						: "";
		return domainUrl(context) + url;
	}
	
	/**
	 * 인터넷 프로모션
	 * @param context Context
	 * @return
	 */
	public static String promotionCableUrl(Context context) {
		// Takes no mode and always reads the cable promotion resource.
		return domainUrl(context) + StringUtils.getString(context, R.string.url_promotion_cable);
	}
	
	/**
	 * 네트워크 > costUrl
	 * @param context Context
	 * @return
	 */
	public static String costUrl(Context context) {
		// Fixed path under the main domain.
		return domainUrl(context) + StringUtils.getString(context, R.string.url_cost);
	}

	/**
	 * 기기값 쿠폰
	 * @param context
	 * @param mode COUPON_REQUEST_TYPE
	 * @return
	 */
	public static String couponUrl(Context context, CouponResponseParser.CouponRequestType mode) {
		// The four recognised request types are COUPON_LIST, COUPON_ARR_USE, COUPON_GIFT and
		// COUPON_DELETE. COUPON_ARR_USE reads the use path and COUPON_GIFT the send path. Any
		// other type yields the domain with no path.
		String url = (mode == CouponResponseParser.CouponRequestType.COUPON_LIST) ? context.getString(R.string.url_coupon_list)
				: (mode == CouponResponseParser.CouponRequestType.COUPON_ARR_USE) ? context.getString(R.string.url_coupon_use)
						: (mode == CouponResponseParser.CouponRequestType.COUPON_GIFT) ? context.getString(R.string.url_coupon_send)
								: (mode == CouponResponseParser.CouponRequestType.COUPON_DELETE) ? context.getString(R.string.url_coupon_delete)
										: "";
		return domainUrl(context) + url;
	}
	
	/**
	 * 네트워크 > sl
	 * @param context Context
	 * @param mode SearchRequestType
	 * @return
	 */
	public static String searchResultUrl(Context context, SearchResponseParser.SearchRequestType mode) {
		// SEARCH and SEARCH_SETTING_YOGUM select the result and yogum setting paths. Anything else
		// appends nothing.
		String url = (mode == SearchResponseParser.SearchRequestType.SEARCH) ? context.getString(R.string.url_search_result) 
				: (mode == SearchResponseParser.SearchRequestType.SEARCH_SETTING_YOGUM) ? context.getString(R.string.url_search_setting_yogum) : "";
		return domainUrl(context) + url;
	}
	
	/**
	 * 네트워크 > dm
	 * @param context Context
	 * @return
	 */
	public static String danmalCertImageUrl(Context context) {
		// Joins the cert image path to domainImageUrl instead of domainUrl, so this address
		// follows the image domain resource and not the main domain.
		return domainImageUrl(context) + StringUtils.getString(context, R.string.url_image_danmal_cert);
	}

	/**
	 * 이미지 도메인
	 * @param context
	 * @return
	 */
	public static String domainImageUrl(Context context) {
		// Second base string, used only by danmalCertImageUrl and updateGuideImageUrl in this
		// class.
		return StringUtils.getString(context, R.string.domain_image);
	}
	
	/**
	 * 네트워크 > ud
	 * @param context
	 * @return
	 */
	public static String updateGuideImageUrl(Context context) {
		// Built on the image domain as well, like danmalCertImageUrl.
		return domainImageUrl(context) + StringUtils.getString(context, R.string.url_image_update_guide);
	}
	
	/**
	 * 네트워크 > st
	 * @param context
	 * @param mode
	 * @return
	 */
	public static String standardYogumUrl(Context context, TelecomPlanRequest.PlanMode mode) {
		// Three-way choice with no empty case: LIST reads the list path, SAVE the save path, and
		// every other PlanMode, null included, the load path.
		String url = (mode == TelecomPlanRequest.PlanMode.LIST) ? context.getString(R.string.url_standard_yogum_list) : (mode == TelecomPlanRequest.PlanMode.SAVE) ? context.getString(R.string.url_standard_yogum_save) : context.getString(R.string.url_standard_yogum_load);
		return domainUrl(context) + url;
	}
	
	/**
	 * 네트워크 > rm
	 * @param context Context
	 * @return
	 */
	public static String halbuPenaltyTelsUrl(Context context) {
		// Fixed path read through StringUtils.getString.
		return domainUrl(context) + StringUtils.getString(context, R.string.url_halbu_penalty_tels);
	}
	
	/**
	 * 네트워크 > cs
	 * @param context
	 * @return
	 */
	public static final String cardAnalysisUrl(Context context, CardAnalysisRequest.AnalysisKind mode) {
		// POPULAR is the only AnalysisKind with a path, and every other kind returns the domain
		// unchanged. Extending the enum needs a new branch here.
		String url = (mode == CardAnalysisRequest.AnalysisKind.POPULAR) ? context.getString(R.string.url_card_analysis_popular) : "";
		return domainUrl(context) + url;
	}
	
	/**
	 * 네트워크 > gy
	 * @param context Context
	 * @return
	 */
	public static String yogumCustomizeUrl(Context context) {
		// Fixed path under the main domain.
		return domainUrl(context) + StringUtils.getString(context, R.string.url_yogum_customize);
	}
	
	/**
	 * 네트워크 > cs
	 * @param context
	 * @return
	 */
	public static String cardUrl(Context context, CardParser.RequestMode type) {
		// Five card modes map to the list, view, exist, bookmark list and bookmark paths, and
		// CARD_BOOKMARK_LIST and CARD_BOOKMARK read separate resources. Other modes append
		// nothing.
		String url = (type == CardParser.RequestMode.CARD_LIST) ? context.getString(R.string.url_card_list)
				: (type == CardParser.RequestMode.CARD_VIEW) ? context.getString(R.string.url_card_view)	
					: (type == CardParser.RequestMode.CARD_EXIST) ? context.getString(R.string.url_card_exist)
							: (type == CardParser.RequestMode.CARD_BOOKMARK_LIST) ? context.getString(R.string.url_card_bookmark_list)
									: (type == CardParser.RequestMode.CARD_BOOKMARK) ? context.getString(R.string.url_card_bookmark)
											: "";
		return domainUrl(context) + url;
	}
	
	/**
	 * 네트워크 > os8
	 * @param context
	 * @return
	 */
	public static String formPreappUrl(Context context) {
		// Fixed path under the main domain.
		return domainUrl(context) + context.getString(R.string.url_form_preapp);
	}
	
	/**
	 * 네트워크 > os9
	 * @param context
	 * @return
	 */
	public static String formReceiptUrl(Context context) {
		// Fixed receipt form path under the main domain.
		return domainUrl(context) + context.getString(R.string.url_form_receipt);
	}
	
	/**
	 * 네트워크 > ls
	 * @param context Context
	 * @return
	 */
	public static String logBannerClickUrl(Context context, SimpleRequest.ViewType type) {
		// The resource id is chosen inline: DETAIL reads the detail-phone click path, and any
		// other ViewType, null included, reads the main click path, so there is no empty-path
		// case.
		return domainUrl(context) + context.getString((type == SimpleRequest.ViewType.DETAIL) ? R.string.url_log_banner_click_detail_phone : R.string.url_log_banner_click_main);
	}
	
	/**
	 * 네트워크 > dc
	 * @param context
	 * @return
	 */
	public static String dualNumberUrl(Context context) {
		// Fixed path under the main domain; no mode parameter.
		return domainUrl(context) + context.getString(R.string.url_dual_number);
	}
}
