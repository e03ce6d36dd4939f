/*
 * Turns the server's JSON replies for saved consultations and presets into model objects. The
 * constructor first fixes the request URL and a member-index parameter for one RequestType. It
 * picks a key prefix (ds, cb, BMC or BMCC) from whether the type name contains CONSULTING and from
 * the ds flag, and parseResponse rebuilds that same prefix to read fields named like
 * prefix_data_N. List and overwrite requests yield RentalOrder, PlanInfo2 or Booking summary rows;
 * view requests yield one fully populated PlanInfo2 (ds flag set) or Booking (ds flag clear); the
 * remaining request types only carry the reply's result and message. The private helpers either
 * fill fixed-size PlanInfo and ServiceType2 arrays from numbered or comma-separated fields, or
 * join name and value lists into display text. JSON failures fall back to the reply's own result
 * and message, or to status N with a fixed message.
 */
package app.api2;

import android.content.Context;

import app.benefit.MobileCarrier;
import app.dialog3.MintitData;
import app.plan.AddonPlan;
import app.plan.CarrierPlan;
import app.plan.MvnoType;
import app.plan.InternetBundle;
import app.plan.LgPlan;
import app.plan.PlanBase;
import app.plan.PlanSelection;
import app.plan.PlanSummary;
import app.plan.PlanType;
import app.plan.SelectionMode;
import app.plan.ServicePlan;
import app.plan.SharedDataPlan;
import app.plan.ChoicePlan;
import app.plan2.Booking;
import app.plan2.PlanDetail2;
import app.plan2.Plan3;
import app.plan2.DeviceType;
import app.plan2.DiscountType;
import app.plan2.DiscountUnit;
import app.plan2.DualNumberData;
import app.plan2.Enrollment;
import app.plan2.JoinPeriod;
import app.plan2.PaymentType;
import app.plan2.CableData;
import app.plan2.PlanInfo;
import app.plan2.PlanInfo2;
import app.plan2.PremiumPlan;
import app.plan2.RentalOrder;
import app.plan2.RentalPlan;
import app.plan2.ServiceType;
import app.plan2.ServiceType2;
import app.plan2.SubsidyType;
import app.ui2.CardDiscountData;
import app.util.PrefStore;
import app.util.StringUtils;
import app.util.UrlBuilder;
import payment.ContractType;
import payment.Plan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance is bound to one RequestType and one ds flag at construction. parseResponse relies
 * on both fields to rebuild the same key prefix the constructor used for the member parameter, so
 * neither should change after construction.
 */
public abstract class PlanResponseParser2 extends BaseServerClient
{
    /**
     * Chooses between two field-name prefixes in every branch. In the view and preset-list
     * branches it also chooses between building PlanInfo2 objects (true) and Booking objects
     * (false).
     */
    boolean dsFlag;

    /**
     * Selects which branch of parseResponse runs. Types other than CONSULTING_LIST,
     * CONSULTING_OVERWRITE, PRESET_LIST, CONSULTING_VIEW and PRESET_VIEW fall through to the plain
     * result/message branch.
     */
    PlanResponseParser2.RequestType requestType;

    /**
     * The endpoint comes from UrlBuilder.saveOrPresetUrl with the same ds flag and type. One
     * parameter named prefix_m_idx carries the member index read from PrefStore. Example:
     * CONSULTING_VIEW with ds false sends cb_m_idx, while PRESET_SAVE with ds true sends
     * BMC_m_idx.
     */
    public PlanResponseParser2(Context context, boolean ds, PlanResponseParser2.RequestType requestType)
    {
        super(context, UrlBuilder.saveOrPresetUrl(context, ds, requestType));
        this.dsFlag = ds;
        this.requestType = requestType;
        String prefix;
        // The test is on the constant's name, so all seven CONSULTING_ constants take the ds/cb
        // pair and all seven PRESET_ constants take BMC/BMCC. Renaming a constant would move it to
        // the other pair and change every key it sends and reads.
        if(requestType.name().contains("CONSULTING"))
        {
            if(ds)
                prefix = "ds";
            else
                prefix = "cb";
        } else
        if(ds)
            prefix = "BMC";
        else
            prefix = "BMCC";
        // parseResponse rebuilds the same prefix to read reply fields, so the two derivations must
        // stay in step.
        setParameter((new StringBuilder()).append(prefix).append("_m_idx").toString(), PrefStore.getMemberIdx(context));
    }

    /**
     * Fills planInfos[from] up to but not including planInfos[to] from the older numbered layout,
     * where each slot takes five consecutive keys starting at baseOffset. Example: baseOffset 111,
     * from 1, to 3 reads prefix_data_111 to _115 into slot 1 and _116 to _120 into slot 2. A
     * missing key throws JSONException, and an empty fifth key counts as 0.
     */
    private void loadDataRange(JSONObject json, PlanInfo planInfos[], int baseOffset, int from, int to, String prefix) throws JSONException
    {
        for(int i = from; i < to; i++)
        {
            // The offset restarts at baseOffset for the first slot in range, not for slot 0. This
            // lets callers place slot 0 and the later slots in unrelated key ranges with two
            // separate calls.
            int base = baseOffset + (i - from) * 5;
            // Four string keys fill the text arguments. The fifth key is read twice to fill both
            // integer arguments, and this layout attaches no discount type.
            planInfos[i] = new PlanInfo(json.getString((new StringBuilder()).append(prefix).append("_data_").append(base).toString()), json.getString((new StringBuilder()).append(prefix).append("_data_").append(base + 1).toString()), json.getString((new StringBuilder()).append(prefix).append("_data_").append(base + 2).toString()), json.getString((new StringBuilder()).append(prefix).append("_data_").append(base + 3).toString()), getIntValue(json, (new StringBuilder()).append(prefix).append("_data_").append(base + 4).toString()), getIntValue(json, (new StringBuilder()).append(prefix).append("_data_").append(base + 4).toString()), null);
        }

    }

    /**
     * Reads the newer comma layout: five parallel lists at fieldIndex to fieldIndex+4, plus the
     * list at prefix_data_256. It writes one PlanInfo per name into planInfos, starting at index
     * 0. planInfos needs at least as many slots as there are names, and the types list at least as
     * many entries, or an ArrayIndexOutOfBoundsException escapes. An empty names field still
     * splits into one empty name, so slot 0 always gets filled.
     */
    private void loadCommaDataArray(JSONObject json, PlanInfo planInfos[], int fieldIndex, String prefix) throws JSONException
    {
        String names[] = json.getString((new StringBuilder()).append(prefix).append("_data_").append(fieldIndex).toString()).split(",");
        String types[] = json.getString((new StringBuilder()).append(prefix).append("_data_").append(fieldIndex + 1).toString()).split(",");
        String contractCounts[] = json.getString((new StringBuilder()).append(prefix).append("_data_").append(fieldIndex + 2).toString()).split(",");
        // Prices and originals are split with a negative limit, which keeps trailing empty
        // entries: "1000,," gives ["1000","",""]. contractCounts itself is split without a
        // limit, so its trailing empty entries are dropped.
        String prices[] = json.getString((new StringBuilder()).append(prefix).append("_data_").append(fieldIndex + 3).toString()).split(",", -1);
        String originals[] = json.getString((new StringBuilder()).append(prefix).append("_data_").append(fieldIndex + 4).toString()).split(",", -1);
        // This key must exist on every call, or JSONException is thrown. Its values are applied
        // only when fieldIndex is 204.
        String dualPriceKeys[] = json.getString((new StringBuilder()).append(prefix).append("_data_256").toString()).split(",");
        for(int i = 0; i < names.length; i++)
        {
            // Missing or empty originals default to "0". A non-numeric entry throws
            // NumberFormatException, which parseResponse does not catch.
            String original = "0";
            if(i < originals.length && !StringUtils.isEmpty(originals[i]))
                original = originals[i];
            // A count of "0", an empty count or a missing count becomes an empty string, and a
            // missing price also becomes an empty string. Example: counts "12,0," split to
            // ["12","0"], so name 0 gets "12", name 1 gets "" and name 2 gets "". A discount-type
            // name that matches no DiscountType constant throws IllegalArgumentException.
            planInfos[i] = new PlanInfo(names[i], types[i], 0, i < contractCounts.length && !StringUtils.isEmpty(contractCounts[i]) && !contractCounts[i].equals("0") ? contractCounts[i] : "", i < prices.length ? prices[i] : "", Integer.parseInt(original), Integer.parseInt(original), fieldIndex == 204 && i < dualPriceKeys.length && !StringUtils.isEmpty(dualPriceKeys[i]) ? DiscountType.valueOf(dualPriceKeys[i]) : null);
        }

    }

    /**
     * Maps each comma entry to a ServiceType2 constant, starting at index 0, and leaves null for
     * empty entries. types must be long enough for every entry, and an unknown name throws
     * IllegalArgumentException.
     */
    private void loadTypeArray(JSONObject json, ServiceType2 types[], int fieldIndex, String prefix) throws JSONException
    {
        String source[] = json.getString((new StringBuilder()).append(prefix).append("_data_").append(fieldIndex).toString()).split(",");
        for(int i = 0; i < source.length; i++)
            types[i] = StringUtils.isEmpty(source[i]) ? null : ServiceType2.valueOf(source[i]);

    }

    /**
     * Builds the lead text, then a parenthesised ", "-joined list of "label value" pairs, each
     * value followed by a fixed one-character suffix, then ", second" when second is non-empty.
     * Only pairs with a non-empty label and a value above 0 are listed. Example: first "A", labels
     * "x,y", values "3,0", second "B" gives "A (x 3…), B", where … is the suffix.
     */
    private String buildBenefitText(String first, String labels, String values, String second)
    {
        StringBuilder summary = new StringBuilder();
        String labelArray[] = labels.split(",");
        String valueArray[] = values.split(",");
        for(int i = 0; i < labelArray.length; i++)
        {
            // values must have an entry for each label, and each entry must be numeric.
            // Integer.parseInt runs whenever the label is non-empty, so an empty or missing value
            // there throws.
            if(!StringUtils.isEmpty(labelArray[i]) && Integer.parseInt(valueArray[i]) > 0)
            {
                if(summary.length() > 0)
                    summary.append(", ");
                summary.append(labelArray[i]);
                summary.append(" ");
                summary.append(valueArray[i]);
                summary.append("\ub300");
            }
        }

        // With no listed pair the result is just first with no parentheses. An empty first with
        // listed pairs starts with a space before the parenthesis.
        String summaryText = summary.toString();
        String result = first;
        if(summaryText.length() > 0)
            result = (new StringBuilder()).append(result).append(" (").append(summaryText).append(")").toString();
        if(!StringUtils.isEmpty(second))
            result = (new StringBuilder()).append(result).append(", ").append(second).toString();
        return result;
    }

    /**
     * Joins names with ", " and adds " (extra)" after a name when the extra at the same index is
     * non-empty. For an empty name, the extra is appended directly with no separator. Example:
     * names ["a","","c"] and extras ["1","2"] give "a (1)2, c".
     */
    private String joinNamesWithExtras(String names[], String extras[])
    {
        StringBuilder result = new StringBuilder();
        for(int i = 0; i < names.length; i++)
        {
            if(!StringUtils.isEmpty(names[i]))
            {
                if(result.length() > 0)
                    result.append(", ");
                result.append(names[i]);
                if(extras.length > i && !StringUtils.isEmpty(extras[i]))
                {
                    result.append(" (");
                    result.append(extras[i]);
                    result.append(")");
                }
                continue;
            }
            // This path adds no comma, so an extra standing alone runs straight into the text
            // before it.
            if(extras.length > i && !StringUtils.isEmpty(extras[i]))
                result.append(extras[i]);
        }

        return result.toString();
    }

    /**
     * Only the exact text "Y" counts as true. "y", "N" and "" are false, and a missing key throws
     * JSONException.
     */
    private boolean getYesFlag(JSONObject json, String key) throws JSONException
    {
        return json.getString(key).equals("Y");
    }

    /**
     * The domain prefix is taken from getContext(), while normalizeUrl receives the context
     * argument. Every caller here passes getContext(), so the two match. Empty values skip the
     * prefix and go to normalizeUrl unchanged.
     */
    private String resolveImagePath(Context context, String imagePath)
    {
        // Server-relative paths are prefixed with the domain before normalizing.
        if(!StringUtils.isEmpty(imagePath) && imagePath.startsWith("/"))
            imagePath = (new StringBuilder()).append(UrlBuilder.domainUrl(getContext())).append(imagePath).toString();
        return StringUtils.normalizeUrl(context, imagePath);
    }

    /**
     * Returns "" for an empty name. Otherwise it returns "name (period)", or "name
     * (period,details)" when details is non-empty. Example: "A", "12", "x" gives "A (12,x)".
     * details must not be null, because its length is read.
     */
    private String formatCardText(String name, String period, String details)
    {
        if(StringUtils.isEmpty(name))
        {
            return "";
        } else
        {
            StringBuilder cardText = new StringBuilder();
            cardText.append(name);
            cardText.append(" (");
            cardText.append(period);
            if(details.length() != 0)
            {
                cardText.append(",");
                cardText.append(details);
            }
            cardText.append(")");
            return cardText.toString();
        }
    }

    /**
     * Lists each step text followed by its carriers in parentheses. Entries of carriers that
     * contain a fixed label are gathered into one text, used only for steps containing "LTE-M";
     * other steps get the remaining carriers joined with ",". Example: steps ["A","LTE-M"] with
     * carriers ["x", L], where L is that label, give "A (x), LTE-M (L)".
     */
    private String buildCarrierText(String stepTexts[], String carriers[])
    {
        // Splitting an empty field yields a single empty entry, so this returns "" for a field
        // with no steps.
        if(stepTexts.length == 1 && StringUtils.isEmpty(stepTexts[0]))
            return "";
        StringBuilder cardText = new StringBuilder();
        String array[] = carriers;
        int count = array.length;
        for(int j = 0; j < count; j++)
        {
            String carrier = array[j];
            if(carrier.contains("\uc0bc\uc131 Smart Things \ud2b8\ub798\ucee4"))
                cardText.append(carrier);
        }

        // List.remove(Object) drops only the first entry exactly equal to the label. An entry that
        // merely contains it stays in the list, and was also copied into cardText above.
        List carriersList = new ArrayList();
        Collections.addAll(carriersList, carriers);
        carriersList.remove("\uc0bc\uc131 Smart Things \ud2b8\ub798\ucee4");
        StringBuilder summary = new StringBuilder();
        array = stepTexts;
        count = array.length;
        for(int j = 0; j < count; j++)
        {
            String stepText = array[j];
            // Steps whose text contains "null" anywhere are left out entirely, together with their
            // separator.
            if(stepText.contains("null"))
                continue;
            if(summary.length() > 0)
                summary.append(", ");
            summary.append(stepText);
            // Only steps containing "LTE-M" show the gathered label text. When nothing was
            // gathered they still print " ()".
            if(stepText.contains("LTE-M"))
            {
                summary.append(" (");
                summary.append(cardText);
                summary.append(")");
            } else
            {
                summary.append(" (");
                // Empty carriers are skipped but still get a separator, so ["a","","b"] prints
                // "a,,b".
                for(int i = 0; i < carriersList.size(); i++)
                {
                    if(!StringUtils.isEmpty((String)carriersList.get(i)))
                        summary.append((String)carriersList.get(i));
                    if(i < carriersList.size() - 1)
                        summary.append(",");
                }

                summary.append(")");
            }
        }

        return summary.toString();
    }

    /**
     * Empty values read as 0. A missing key throws JSONException, and non-numeric text throws
     * NumberFormatException.
     */
    private int getIntValue(JSONObject json, String key) throws JSONException
    {
        String value = json.getString(key);
        if(StringUtils.isEmpty(value))
            value = "0";
        return Integer.parseInt(value);
    }

    /**
     * Works like getIntValue but returns a caller-chosen value for empty text. The parsers pass
     * -1, so an empty index field means no selection.
     */
    private int getIntOrDefault(JSONObject json, String key, int defaultValue) throws JSONException
    {
        String value = json.getString(key);
        if(StringUtils.isEmpty(value))
            value = Integer.toString(defaultValue);
        return Integer.parseInt(value);
    }

    /**
     * Parses the reply according to requestType into status, message, items and note on a
     * ServerResult. The list and view branches set status "Y" themselves, while other types copy
     * result and message from the reply. Only JSONException and NullPointerException are caught,
     * so a NumberFormatException or an IllegalArgumentException from an unknown enum name
     * propagates to the caller.
     */
    @Override
    public ServerResult parseResponse(String response)
    {
        ServerResult result = new ServerResult();
        // Items, status and message stay as assigned by whichever branch ran. Only CONSULTING_LIST
        // fills note.
        ArrayList importRawData = null;
        String importStatus = null;
        String importMessage = null;
        String note = null;
        try
        {
            JSONObject ob = new JSONObject(response);
            if(requestType == PlanResponseParser2.RequestType.CONSULTING_LIST)
            {
                String memberPrefix;
                if(dsFlag)
                    memberPrefix = "ds";
                else
                    memberPrefix = "cb";
                // COUNT is kept as the result's note.
                note = ob.getString("COUNT");
                JSONArray list = ob.getJSONArray("LIST");
                importRawData = new ArrayList();
                for(int i = 0; i < list.length(); i++)
                {
                    JSONObject itemOb = list.getJSONObject(i);
                    RentalOrder order = new RentalOrder();
                    order.setOrderNumber(itemOb.getString((new StringBuilder()).append(memberPrefix).append("_idx").toString()));
                    order.setProductName(itemOb.getString((new StringBuilder()).append(memberPrefix).append("_data_1").toString()));
                    order.setProductCode(itemOb.getString((new StringBuilder()).append(memberPrefix).append("_data_2").toString()));
                    order.setProductOption(itemOb.getString((new StringBuilder()).append(memberPrefix).append("_data_3").toString()));
                    MobileCarrier carriers[] = MobileCarrier.parseCarriers(itemOb.getString((new StringBuilder()).append(memberPrefix).append("_data_4").toString()));
                    // parseCarriers must return at least two elements here: the first becomes the
                    // carrier and the second the target carrier.
                    order.setCarrier(carriers[0]);
                    order.setTargetCarrier(carriers[1]);
                    // The resolved _data_img is used when it is non-empty. Only when it is empty
                    // is the raw _data_img_path used, and that fallback is not passed through
                    // resolveImagePath.
                    String imageUrl = resolveImagePath(getContext(), itemOb.getString((new StringBuilder()).append(memberPrefix).append("_data_img").toString()));
                    if(StringUtils.isEmpty(imageUrl))
                    {
                        String imagePath = itemOb.getString((new StringBuilder()).append(memberPrefix).append("_data_img_path").toString());
                        if(!StringUtils.isEmpty(imagePath))
                            imageUrl = imagePath;
                    }
                    // The image address is stored through setDiscountText, so readers of that
                    // property receive the image URL.
                    order.setDiscountText(imageUrl);
                    order.setMemo(itemOb.getString((new StringBuilder()).append(memberPrefix).append("_regdate").toString()));
                    importRawData.add(order);
                }

                // Status and message are set here rather than read from the reply.
                importStatus = "Y";
                importMessage = "";
            } else
            if(requestType == PlanResponseParser2.RequestType.CONSULTING_OVERWRITE)
            {
                String memberPrefix;
                if(dsFlag)
                    memberPrefix = "ds";
                else
                    memberPrefix = "cb";
                JSONArray list = ob.getJSONArray("LIST");
                importRawData = new ArrayList();
                for(int i = 0; i < list.length(); i++)
                {
                    JSONObject itemOb = list.getJSONObject(i);
                    RentalOrder order = new RentalOrder();
                    order.setOrderNumber(itemOb.getString((new StringBuilder()).append(memberPrefix).append("_idx").toString()));
                    order.setProductName(itemOb.getString((new StringBuilder()).append(memberPrefix).append("_data_1").toString()));
                    order.setProductCode(itemOb.getString((new StringBuilder()).append(memberPrefix).append("_data_2").toString()));
                    order.setProductOption(itemOb.getString((new StringBuilder()).append(memberPrefix).append("_data_3").toString()));
                    MobileCarrier carriers[] = MobileCarrier.parseCarriers(itemOb.getString((new StringBuilder()).append(memberPrefix).append("_data_4").toString()));
                    order.setCarrier(carriers[0]);
                    order.setTargetCarrier(carriers[1]);
                    String imageUrl = resolveImagePath(getContext(), itemOb.getString((new StringBuilder()).append(memberPrefix).append("_data_img").toString()));
                    if(StringUtils.isEmpty(imageUrl))
                    {
                        String imagePath = itemOb.getString((new StringBuilder()).append(memberPrefix).append("_data_img_path").toString());
                        if(!StringUtils.isEmpty(imagePath))
                            imageUrl = imagePath;
                    }
                    order.setDiscountText(imageUrl);
                    order.setMemo(itemOb.getString((new StringBuilder()).append(memberPrefix).append("_regdate").toString()));
                    importRawData.add(order);
                }

                importStatus = "Y";
                importMessage = "";
            } else
            if(requestType == PlanResponseParser2.RequestType.PRESET_LIST)
            {
                importRawData = new ArrayList();
                if(dsFlag)
                {
                    JSONArray list = ob.getJSONArray("LIST");
                    for(int i = 0; i < list.length(); i++)
                    {
                        JSONObject itemOb = list.getJSONObject(i);
                        // Both carriers start null. They are replaced only when findByCode does
                        // not match the whole _data_4 text, so a value that is itself one carrier
                        // code leaves both null, and the carrier-specific option labels below are
                        // not added.
                        MobileCarrier carriers[] = new MobileCarrier[2];
                        if(MobileCarrier.findByCode(itemOb.getString("BMC_data_4")) == null)
                            carriers = MobileCarrier.parseCarriers(itemOb.getString("BMC_data_4"));
                        // planOptions collects ", "-joined fixed labels, one per active option, in
                        // this order: non-empty _data_14, present and non-empty _data_177,
                        // non-empty _data_16, _data_24 above 0, _data_125 above 0, then listed
                        // names and device labels. Example: only _data_14 set and _data_24 equal
                        // to 3 gives two labels separated by ", ".
                        StringBuilder planOptions = new StringBuilder();
                        if(!StringUtils.isEmpty(itemOb.getString("BMC_data_14")))
                            planOptions.append("\uc120\ud560\uc778\uce74\ub4dc");
                        // _data_177 may be JSON null, so isNull is tested before its text is read.
                        if(!itemOb.isNull("BMC_data_177") && !StringUtils.isEmpty(itemOb.getString("BMC_data_177")))
                        {
                            if(planOptions.length() > 0)
                                planOptions.append(", ");
                            planOptions.append("\uc218\ub0a9\uce74\ub4dc");
                        }
                        if(!StringUtils.isEmpty(itemOb.getString("BMC_data_16")))
                        {
                            if(planOptions.length() > 0)
                                planOptions.append(", ");
                            planOptions.append("\uccad\uad6c\ud560\uc778\uce74\ub4dc");
                        }
                        // getInt is used here instead of getIntValue, so an empty value is not
                        // read as 0 and raises JSONException.
                        if(itemOb.getInt("BMC_data_24") > 0)
                        {
                            if(planOptions.length() > 0)
                                planOptions.append(", ");
                            planOptions.append("\uae30\ud0c0\ud560\uc778");
                        }
                        if(itemOb.getInt("BMC_data_125") > 0)
                        {
                            if(planOptions.length() > 0)
                                planOptions.append(", ");
                            planOptions.append("\ud604\uae08");
                        }
                        // Each label from _data_206 is added when its value in _data_207 is
                        // non-empty and above 0. Example: labels "a,b,c" with values "0,2,1" add b
                        // and c. The values list needs an entry per label; split drops trailing
                        // empty entries, so "1,," yields only one entry.
                        String suLabels[] = itemOb.getString("BMC_data_206").split(",");
                        String suValues[] = itemOb.getString("BMC_data_207").split(",");
                        for(int i2 = 0; i2 < suLabels.length; i2++)
                            if(suValues[i2].length() > 0 && Integer.parseInt(suValues[i2]) > 0)
                            {
                                if(planOptions.length() > 0)
                                    planOptions.append(", ");
                                planOptions.append(suLabels[i2]);
                            }

                        // Enrollments are built only for the two carrier constants tested next.
                        // For other carriers costs stays null and no device label is added.
                        Enrollment costs[] = null;
                        if(carriers[0] == MobileCarrier.KT || carriers[0] == MobileCarrier.LG)
                        {
                            // _data_138 holds counts and _data_171 holds rental plan names; the
                            // two lists are matched by position.
                            String codes = itemOb.getString("BMC_data_138");
                            String types = itemOb.getString("BMC_data_171");
                            int fees[];
                            if(codes.contains(","))
                            {
                                String codeArray[] = codes.split(",");
                                fees = new int[codeArray.length];
                                for(int i2 = 0; i2 < codeArray.length; i2++)
                                    fees[i2] = Integer.parseInt(codeArray[i2]);

                            } else
                            {
                                // A single count that fails to parse becomes 1, and the stack
                                // trace is printed instead of failing the entry. A comma list gets
                                // no such fallback, so one bad number there throws
                                // NumberFormatException.
                                try
                                {
                                    fees = (new int[] {
                                        Integer.parseInt(codes)
                                    });
                                } catch(Exception ex)
                                {
                                    fees = (new int[] {
                                        1
                                    });
                                    ex.printStackTrace();
                                }
                            }
                            // In a comma list, an unknown plan name leaves a null slot. A single
                            // unknown name leaves feeList null, so no enrollments are built at
                            // all.
                            RentalPlan feeList[] = null;
                            if(types.contains(","))
                            {
                                String typesSplit[] = types.split(",");
                                feeList = new RentalPlan[typesSplit.length];
                                for(int i2 = 0; i2 < typesSplit.length; i2++)
                                    try
                                    {
                                        feeList[i2] = RentalPlan.valueOf(typesSplit[i2]);
                                    } catch(Exception ex) { }

                            } else
                            {
                                try
                                {
                                    feeList = (new RentalPlan[] {
                                        RentalPlan.valueOf(types)
                                    });
                                } catch(Exception ex) { }
                            }
                            // An Enrollment is made for every slot, including null plan slots. It
                            // gets a count only when the counts list reaches that index.
                            if(feeList != null)
                            {
                                ArrayList items = new ArrayList();
                                for(int i2 = 0; i2 < feeList.length; i2++)
                                {
                                    Enrollment feeData = new Enrollment(feeList[i2]);
                                    if(i2 < fees.length)
                                        feeData.setCount(fees[i2]);
                                    items.add(feeData);
                                }

                                costs = (Enrollment[])items.toArray(new Enrollment[0]);
                            }
                        }
                        // totalPrice is the sum of all enrollment counts, and a device label is
                        // added only when it is above 0. Example: counts [1, 2] sum to 3, so a
                        // label is added.
                        int totalPrice = 0;
                        if(costs != null)
                        {
                            Enrollment array[] = costs;
                            int count = array.length;
                            for(int j = 0; j < count; j++)
                            {
                                Enrollment feeData = array[j];
                                if(feeData != null)
                                    totalPrice += feeData.getCount();
                            }

                            if(totalPrice > 0)
                            {
                                // For the carrier named first in the test above, the label is
                                // built from subscription titles. For the other carrier, a single
                                // fixed plan title is appended.
                                if(carriers[0] == MobileCarrier.KT)
                                {
                                    if(planOptions.length() > 0)
                                        planOptions.append(", ");
                                    StringBuilder dualNumberText = new StringBuilder();
                                    for(int j = 0; j < count; j++)
                                    {
                                        Enrollment feeData = array[j];
                                        if(feeData != null && feeData.getSubscription() != null && feeData.getCount() != 0)
                                        {
                                            // Titles that do not contain the BORAM120 display
                                            // title lose their leading display title plus one
                                            // separator character. Example: display title "D" and
                                            // title "D X" leave "X".
                                            String feePlanName = feeData.getSubscription().getTitle();
                                            String feePlanDisplayName = feeData.getSubscription().getDisplayTitle(true);
                                            if(!feePlanName.contains(RentalPlan.BORAM120.getDisplayTitle(true)))
                                                feePlanName = feePlanName.substring(feePlanDisplayName.length() + 1);
                                            // A name is skipped only when it equals the whole text
                                            // gathered so far. "X","X" therefore give "X", but
                                            // "X","Y","X" give "X/Y/X".
                                            if(!dualNumberText.toString().equals(feePlanName))
                                            {
                                                if(dualNumberText.length() > 0)
                                                    dualNumberText.append("/");
                                                dualNumberText.append(feePlanName);
                                            }
                                        }
                                    }

                                    // There are three outcomes. A text equal to the BORAM120 title
                                    // is appended alone. Any other non-empty text gets the
                                    // KYOWON85V3 display title and a space in front. An empty text
                                    // yields both display titles joined by "/".
                                    String planName = dualNumberText.toString();
                                    if(planName.equals(RentalPlan.BORAM120.getTitle()))
                                        planOptions.append(dualNumberText);
                                    else
                                    if(dualNumberText.length() > 0)
                                    {
                                        planOptions.append(RentalPlan.KYOWON85V3.getDisplayTitle(true));
                                        planOptions.append(" ");
                                        planOptions.append(dualNumberText);
                                    } else
                                    {
                                        planOptions.append(RentalPlan.KYOWON85V3.getDisplayTitle(true));
                                        planOptions.append("/");
                                        planOptions.append(RentalPlan.BORAM120.getDisplayTitle(true));
                                    }
                                } else
                                {
                                    if(planOptions.length() > 0)
                                        planOptions.append(", ");
                                    planOptions.append(RentalPlan.DAEMYEONG.getTitle());
                                }
                            }
                        }
                        // The text "null" in PS_name or P_plan_name is replaced by a fixed
                        // placeholder, the same one used for empty option lists.
                        String subsidyStr = itemOb.getString("PS_name").equals("null") ? "\ubbf8\uc801\uc6a9" : itemOb.getString("PS_name");
                        String contractStr = itemOb.getString("P_plan_name").equals("null") ? "\ubbf8\uc801\uc6a9" : itemOb.getString("P_plan_name");
                        // DualNumberData is appended only when the field is present and its count
                        // is above 0.
                        if(!itemOb.isNull("BMC_dual_number ") && getIntValue(itemOb, "BMC_dual_number ") > 0)
                            contractStr = (new StringBuilder()).append(contractStr).append(" + ").append(DualNumberData.Companion.getDualNumberName(carriers[0])).toString();
                        // Chooses among three fixed labels. _data_68 "Y" with _data_32 "0" picks
                        // the first, _data_68 "Y" with any other _data_32 picks the second, and
                        // any other _data_68 picks the third.
                        String discountPrice = itemOb.getString("BMC_data_68").equals("Y") ? itemOb.getString("BMC_data_32").equals("0") ? "\uacf5\uc2dc\uc9c0\uc6d0\uae08 \uc801\uc6a9" : "\uacf5\uc2dc\uc9c0\uc6d0\uae08+\ucd94\uac00\uc9c0\uc6d0\uae08 \uc801\uc6a9" : "\uc120\ud0dd\uc57d\uc815 \uc801\uc6a9";
                        String planIdx = itemOb.getString("BMC_idx");
                        // The member index comes from local preferences, not from the reply entry.
                        String memberIdx = PrefStore.getMemberIdx(getContext());
                        String planOrder = itemOb.getString("BMC_order");
                        String planTitle = itemOb.getString("BMC_data_1");
                        // An empty option list shows the same fixed placeholder as the names
                        // above.
                        String addSubsidyPrice = planOptions.toString().length() > 0 ? planOptions.toString() : "\ubbf8\uc801\uc6a9";
                        PlanInfo2 presetPlan = new PlanInfo2(planIdx, memberIdx, planOrder, planTitle, carriers[0], carriers[1], subsidyStr, contractStr, discountPrice, addSubsidyPrice);
                        importRawData.add(presetPlan);
                    }

                } else
                {
                    // Four name/value list pairs from BMCC_ keys feed joinNamesWithExtras below,
                    // with names and values matched by index.
                    JSONArray list = ob.getJSONArray("LIST");
                    for(int i = 0; i < list.length(); i++)
                    {
                        JSONObject itemOb = list.getJSONObject(i);
                        MobileCarrier carriers[] = new MobileCarrier[2];
                        if(MobileCarrier.findByCode(itemOb.getString("BMCC_data_4")) == null)
                            carriers = MobileCarrier.parseCarriers(itemOb.getString("BMCC_data_4"));
                        String upfrontNames[] = itemOb.getString("BMCC_data_200").split(",");
                        String upfrontValues[] = itemOb.getString("BMCC_data_205").split(",");
                        String cardNames[] = itemOb.getString("BMCC_data_235").split(",");
                        String cardValues[] = itemOb.getString("BMCC_data_240").split(",");
                        String specialNames[] = itemOb.getString("BMCC_data_166").split(",");
                        String specialValues[] = itemOb.getString("BMCC_data_172").split(",");
                        String surchargeNames[] = itemOb.getString("BMCC_data_245").split(",");
                        String surchargeValues[] = itemOb.getString("BMCC_data_251").split(",");
                        // These four fields are combined only for the SOHO service type: _data_210
                        // is the lead text, _data_217 the labels, _data_230 the values and
                        // _data_232 the trailing text.
                        String siSubsidyName = itemOb.getString("BMCC_data_210");
                        String siSubsidyPeriod = itemOb.getString("BMCC_data_217");
                        String siSubsidyDetails = itemOb.getString("BMCC_data_232");
                        String siAddSubsidyDetails = itemOb.getString("BMCC_data_230");
                        // The partner text depends on which of two carrier constants the first
                        // carrier matches. The first uses formatCardText on the raw _data_166,
                        // _data_196 and _data_172 strings; the second uses buildCarrierText on the
                        // split special lists. Any other carrier leaves it empty, which then
                        // becomes the placeholder.
                        String partnerPlanDesc = "";
                        if(carriers[0] == MobileCarrier.LG)
                            partnerPlanDesc = formatCardText(itemOb.getString("BMCC_data_166"), itemOb.getString("BMCC_data_196"), itemOb.getString("BMCC_data_172"));
                        else
                        if(carriers[0] == MobileCarrier.SKT)
                            partnerPlanDesc = buildCarrierText(specialNames, specialValues);
                        // The text is built only when _data_222 is present, non-empty and names
                        // ServiceType.SOHO; an unknown name throws IllegalArgumentException.
                        // Otherwise the text stays empty and, unlike the other texts here, gets no
                        // placeholder.
                        String cardSurchargeDesc = "";
                        if(!itemOb.isNull("BMCC_data_222") && !StringUtils.isEmpty(itemOb.getString("BMCC_data_222")) && ServiceType.valueOf(itemOb.getString("BMCC_data_222")).equals(ServiceType.SOHO))
                        {
                            cardSurchargeDesc = buildBenefitText(siSubsidyName, siSubsidyPeriod, siAddSubsidyDetails, siSubsidyDetails);
                            if(StringUtils.isEmpty(cardSurchargeDesc))
                                cardSurchargeDesc = "\ubbf8\uc801\uc6a9";
                        }
                        String planIdx = itemOb.getString("BMCC_idx");
                        String memberIdx = PrefStore.getMemberIdx(getContext());
                        String fitGrade = itemOb.getString("BMCC_order");
                        String contractTotal = itemOb.getString("BMCC_data_1");
                        MobileCarrier subsidyCarrier = carriers[0];
                        MobileCarrier targetCarrier = carriers[1];
                        // An empty join falls back to the fixed placeholder, and an empty partner
                        // text does the same.
                        String upsellText = joinNamesWithExtras(upfrontNames, upfrontValues).length() > 0 ? joinNamesWithExtras(upfrontNames, upfrontValues) : "\ubbf8\uc801\uc6a9";
                        String specialUpsellText = joinNamesWithExtras(cardNames, cardValues).length() > 0 ? joinNamesWithExtras(cardNames, cardValues) : "\ubbf8\uc801\uc6a9";
                        String partnerText = partnerPlanDesc.length() > 0 ? partnerPlanDesc : "\ubbf8\uc801\uc6a9";
                        String surchargeText = joinNamesWithExtras(surchargeNames, surchargeValues).length() > 0 ? joinNamesWithExtras(surchargeNames, surchargeValues) : "\ubbf8\uc801\uc6a9";
                        // The Booking summary constructor is positional, and nearly all its
                        // arguments are strings. Swapping two arguments still compiles but shows
                        // fields under the wrong labels.
                        Booking bookingPlan = new Booking(planIdx, memberIdx, fitGrade, contractTotal, subsidyCarrier, targetCarrier, upsellText, specialUpsellText, partnerText, surchargeText, cardSurchargeDesc);
                        importRawData.add(bookingPlan);
                    }

                }
                importStatus = "Y";
                importMessage = "";
            } else
            if(requestType == PlanResponseParser2.RequestType.CONSULTING_VIEW || requestType == PlanResponseParser2.RequestType.PRESET_VIEW)
            {
                // The prefix mapping repeats the constructor's: CONSULTING_VIEW gives ds or cb,
                // and PRESET_VIEW gives BMC or BMCC.
                String memberPrefix;
                if(requestType == PlanResponseParser2.RequestType.CONSULTING_VIEW)
                    if(dsFlag)
                        memberPrefix = "ds";
                    else
                        memberPrefix = "cb";
                else
                if(dsFlag)
                    memberPrefix = "BMC";
                else
                    memberPrefix = "BMCC";
                String imageUrl = "";
                String signatureImageUrl = "";
                // Only consultations carry an image and a signature; for presets both stay empty.
                if(requestType == PlanResponseParser2.RequestType.CONSULTING_VIEW)
                {
                    imageUrl = resolveImagePath(getContext(), ob.getString((new StringBuilder()).append(memberPrefix).append("_data_img").toString()));
                    if(StringUtils.isEmpty(imageUrl))
                    {
                        String imagePath = ob.getString((new StringBuilder()).append(memberPrefix).append("_data_img_path").toString());
                        if(!StringUtils.isEmpty(imagePath))
                            imageUrl = imagePath;
                    }
                    // A JSON null signature becomes empty. An empty resolved signature falls back
                    // to the raw _data_sign_path, and when that is empty too the result is empty.
                    String signUrl;
                    if(ob.isNull((new StringBuilder()).append(memberPrefix).append("_data_sign").toString()))
                        signUrl = "";
                    else
                        signUrl = resolveImagePath(getContext(), ob.getString((new StringBuilder()).append(memberPrefix).append("_data_sign").toString()));
                    if(StringUtils.isEmpty(signUrl))
                    {
                        signatureImageUrl = ob.getString((new StringBuilder()).append(memberPrefix).append("_data_sign_path").toString());
                        if(StringUtils.isEmpty(signatureImageUrl))
                            signatureImageUrl = signUrl;
                    } else
                    {
                        signatureImageUrl = signUrl;
                    }
                }
                // The ds flag selects the PlanInfo2 path here and the Booking path below. Each
                // path adds exactly one item to the list.
                if(dsFlag)
                {
                    importRawData = new ArrayList();
                    // Five slots each. Without a reply value the slots stay null, 0 or false.
                    String simpleCost[] = new String[5];
                    String globalMonthly[] = new String[5];
                    int globalDays[] = new int[5];
                    boolean globalFlags[] = new boolean[5];
                    // When _data_216 is present, fields 216 to 219 each hold up to five ",
                    // "-separated values. Otherwise the older layout spreads the same data over
                    // separate numbered keys.
                    if(!ob.isNull((new StringBuilder()).append(memberPrefix).append("_data_216").toString()))
                    {
                        // split with limit 5 keeps trailing empty entries and returns at most
                        // five, the fifth holding any remaining text. The result replaces
                        // simpleCost and globalMonthly, so they can hold fewer than five entries,
                        // while globalDays and globalFlags keep five slots and fill only the first
                        // ones. Example: _data_218 "3, , 7" gives days [3, 0, 7, 0, 0].
                        simpleCost = ob.getString((new StringBuilder()).append(memberPrefix).append("_data_216").toString()).split(", ", 5);
                        globalMonthly = ob.getString((new StringBuilder()).append(memberPrefix).append("_data_217").toString()).split(", ", 5);
                        String globalDaysText[] = ob.getString((new StringBuilder()).append(memberPrefix).append("_data_218").toString()).split(", ", 5);
                        // Day entries must be numeric or empty; empty reads as 0.
                        for(int i = 0; i < globalDaysText.length; i++)
                            globalDays[i] = StringUtils.isEmpty(globalDaysText[i]) ? 0 : Integer.parseInt(globalDaysText[i]);

                        String globalFlagsText[] = ob.getString((new StringBuilder()).append(memberPrefix).append("_data_219").toString()).split(", ", 5);
                        for(int i = 0; i < globalFlagsText.length; i++)
                            globalFlags[i] = globalFlagsText[i].equals("Y");

                    } else
                    {
                        // In the older layout, costs come from _data_45 to _data_49, then three
                        // keys per slot from _data_50 (monthly, days, flag). Example: slot 4 reads
                        // _data_62, _data_63 and _data_64.
                        for(int i = 0; i < 5; i++)
                            simpleCost[i] = ob.getString((new StringBuilder()).append(memberPrefix).append("_data_").append(45 + i).toString());

                        for(int i = 0; i < 5; i++)
                        {
                            globalMonthly[i] = ob.getString((new StringBuilder()).append(memberPrefix).append("_data_").append(50 + i * 3).toString());
                            globalDays[i] = getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_").append(50 + i * 3 + 1).toString());
                            globalFlags[i] = getYesFlag(ob, (new StringBuilder()).append(memberPrefix).append("_data_").append(50 + i * 3 + 2).toString());
                        }

                    }
                    // _data_136 is expected as a bracketed list: the first and last characters are
                    // cut off, spaces are removed and the rest is split on commas. Example: "[1,
                    // 2, 3]" gives ["1","2","3"]. Any failure, such as a missing key or text
                    // shorter than two characters, leaves the list empty.
                    ArrayList simpleCostList = new ArrayList();
                    try
                    {
                        String simpleCostText = ob.getString((new StringBuilder()).append(memberPrefix).append("_data_136").toString());
                        simpleCostText = simpleCostText.substring(1, simpleCostText.length() - 1);
                        simpleCostText = simpleCostText.replace(" ", "");
                        simpleCostList = new ArrayList(Arrays.asList(simpleCostText.split(",")));
                    }
                    catch(Exception e) { }
                    // The Plan record is filled from _data_146 to _data_157. Enum fields that fail
                    // to parse keep the defaults TYPE_NULL, PRICE and, for the payment type below,
                    // NONE.
                    Plan order = new Plan();
                    order.setPlanCode(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_146").toString()));
                    order.setTitle(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_147").toString()));
                    ContractType contractType = ContractType.TYPE_NULL;
                    try
                    {
                        contractType = ContractType.valueOf(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_148").toString()));
                    }
                    catch(Exception ex) { }
                    order.setContractType(contractType);
                    order.setFee(getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_149").toString()));
                    Plan.PriceUnit priceUnit = Plan.PriceUnit.PRICE;
                    try
                    {
                        priceUnit = Plan.PriceUnit.valueOf(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_150").toString()));
                    }
                    catch(Exception ex) { }
                    order.setPriceUnit(priceUnit);
                    // Codes are comma-separated integers with spaces removed. When the field is
                    // empty no codes are set, and a non-numeric code throws NumberFormatException.
                    String planCode = ob.getString((new StringBuilder()).append(memberPrefix).append("_data_151").toString());
                    if(!StringUtils.isEmpty(planCode))
                    {
                        planCode = planCode.replaceAll(" ", "").replace(" ", "");
                        String planCodes[] = planCode.split(",");
                        int planCodeInts[] = new int[planCodes.length];
                        for(int i = 0; i < planCodes.length; i++)
                            planCodeInts[i] = Integer.parseInt(planCodes[i]);

                        order.setCodes(planCodeInts);
                    }
                    order.setMinCount(getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_152").toString()));
                    order.setPremium(getYesFlag(ob, (new StringBuilder()).append(memberPrefix).append("_data_153").toString()));
                    order.setActive(getYesFlag(ob, (new StringBuilder()).append(memberPrefix).append("_data_154").toString()));
                    order.setSalePrice(getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_155").toString()));
                    order.setFinalPrice(getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_157").toString()));
                    // When _data_142 names no SubsidyType, the public-subsidy flag picks the
                    // fallback: GONGSI for "Y" in _data_68, CHOICE otherwise.
                    boolean hasPublicSubsidy = getYesFlag(ob, (new StringBuilder()).append(memberPrefix).append("_data_68").toString());
                    String subsidyTypeText = ob.getString((new StringBuilder()).append(memberPrefix).append("_data_142").toString());
                    SubsidyType subsidyType;
                    try
                    {
                        subsidyType = SubsidyType.valueOf(subsidyTypeText);
                    }
                    catch(Exception ex)
                    {
                        if(hasPublicSubsidy)
                            subsidyType = SubsidyType.GONGSI;
                        else
                            subsidyType = SubsidyType.CHOICE;
                    }
                    PaymentType paymentType = PaymentType.NONE;
                    try
                    {
                        paymentType = PaymentType.valueOf(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_156").toString()));
                    }
                    catch(Exception ex) { }
                    // Device enrollments are built only for the two carrier constants tested here,
                    // from counts in _data_138, join periods in _data_139 and rental plan names in
                    // _data_171, matched by position. For other carriers devices stays null.
                    Enrollment devices[] = null;
                    MobileCarrier carriers[] = MobileCarrier.parseCarriers(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_4").toString()));
                    if(carriers[0] == MobileCarrier.KT || carriers[0] == MobileCarrier.LG)
                    {
                        String devidString = ob.getString((new StringBuilder()).append(memberPrefix).append("_data_138").toString());
                        String durationString = ob.getString((new StringBuilder()).append(memberPrefix).append("_data_139").toString());
                        String typeString = ob.getString((new StringBuilder()).append(memberPrefix).append("_data_171").toString());
                        int deviceCount[];
                        // Count parsing follows the preset-list rules: a single bad count becomes
                        // 1, while a bad entry in a comma list throws.
                        if(devidString.contains(","))
                        {
                            String durationArray[] = devidString.split(",");
                            deviceCount = new int[durationArray.length];
                            for(int i = 0; i < durationArray.length; i++)
                                deviceCount[i] = Integer.parseInt(durationArray[i]);

                        } else
                        {
                            try
                            {
                                deviceCount = (new int[] {
                                    Integer.parseInt(devidString)
                                });
                            } catch(Exception ex)
                            {
                                deviceCount = (new int[] {
                                    1
                                });
                                ex.printStackTrace();
                            }
                        }
                        JoinPeriod priceMethods[] = null;
                        // A comma list must hold JoinPeriod constant names, or valueOf throws
                        // IllegalArgumentException. A single value is matched by a fixed marker or
                        // by the constant name, testing EARLY first, then LATE, else NONE; the
                        // first match wins.
                        if(durationString.contains(","))
                        {
                            String arr[] = durationString.split(",");
                            priceMethods = new JoinPeriod[arr.length];
                            for(int i1 = 0; i1 < arr.length; i1++)
                                priceMethods[i1] = JoinPeriod.valueOf(arr[i1]);

                        } else
                        if(durationString.contains("\uc774\uc804") || durationString.equals(JoinPeriod.EARLY.name()))
                            priceMethods = (new JoinPeriod[] {
                                JoinPeriod.EARLY
                            });
                        else
                        if(durationString.contains("\uc774\ud6c4") || durationString.equals(JoinPeriod.LATE.name()))
                            priceMethods = (new JoinPeriod[] {
                                JoinPeriod.LATE
                            });
                        else
                            priceMethods = (new JoinPeriod[] {
                                JoinPeriod.NONE
                            });
                        // Unknown plan names leave null slots in a list. A single unknown value
                        // leaves deviceTypes null, in which case no devices are added.
                        RentalPlan deviceTypes[] = null;
                        if(typeString.contains(","))
                        {
                            String deviceTypesArr[] = typeString.split(",");
                            deviceTypes = new RentalPlan[deviceTypesArr.length];
                            for(int i1 = 0; i1 < deviceTypesArr.length; i1++)
                                try
                                {
                                    deviceTypes[i1] = RentalPlan.valueOf(deviceTypesArr[i1]);
                                } catch(Exception ex) { }

                        } else
                        {
                            try
                            {
                                deviceTypes = (new RentalPlan[] {
                                    RentalPlan.valueOf(typeString)
                                });
                            } catch(Exception ex) { }
                        }
                        // Each enrollment takes the count and join period at its own index when
                        // those lists reach that far. Shorter lists leave the remaining
                        // enrollments at their constructed defaults.
                        ArrayList items = new ArrayList();
                        for(int i = 0; deviceTypes != null && i < deviceTypes.length; i++)
                        {
                            RentalPlan deviceType = deviceTypes[i];
                            Enrollment savedDevice = new Enrollment(deviceType);
                            if(i < deviceCount.length)
                                savedDevice.setCount(deviceCount[i]);
                            if(i < priceMethods.length)
                                savedDevice.setJoinPeriod(priceMethods[i]);
                            items.add(savedDevice);
                        }

                        devices = (Enrollment[])items.toArray(new Enrollment[items.size()]);
                    }
                    // Three CardDiscountData records are filled from fixed key groups. The first
                    // uses _data_75 with _data_14, _data_110 to _data_112, _data_15 and _data_183
                    // to _data_185. The second uses _data_76 with _data_16, _data_17, _data_113
                    // and _data_186 to _data_189. The third uses _data_176 to _data_179. Slots a
                    // record does not use are passed as 0 or an empty string.
                    String siSubsidyName = ob.getString((new StringBuilder()).append(memberPrefix).append("_data_75").toString());
                    String siSubsidyPeriod = ob.getString((new StringBuilder()).append(memberPrefix).append("_data_14").toString());
                    String siSubsidyDetails = ob.getString((new StringBuilder()).append(memberPrefix).append("_data_110").toString());
                    int siSubsidyInstallments = getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_112").toString());
                    int siSubsidyRefundMonths = getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_112").toString());
                    int siSubsidyRefundAmount = getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_111").toString());
                    int siDiscountAmount = getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_15").toString());
                    int siFixedPublicSubsidyAmount = getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_184").toString());
                    int siDiscountPeriod = getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_183").toString());
                    String siSubsidyAvailable = ob.getString((new StringBuilder()).append(memberPrefix).append("_data_185").toString());
                    CardDiscountData mobileDSSubsidyInfo = new CardDiscountData(siSubsidyName, siSubsidyPeriod, siSubsidyDetails, siSubsidyInstallments, siSubsidyRefundMonths, siSubsidyRefundAmount, siDiscountAmount, 0, siFixedPublicSubsidyAmount, siDiscountPeriod, siSubsidyAvailable);
                    String csSubsidyName = ob.getString((new StringBuilder()).append(memberPrefix).append("_data_76").toString());
                    String csSubsidyPeriod = ob.getString((new StringBuilder()).append(memberPrefix).append("_data_16").toString());
                    String csSubsidyDetails = ob.getString((new StringBuilder()).append(memberPrefix).append("_data_113").toString());
                    int csSubsidyInstallments = getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_17").toString());
                    int csSubsidyRefundMonths = getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_17").toString());
                    int csSubsidyRefundAmount = getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_186").toString());
                    int csFixedPublicSubsidyAmount = getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_188").toString());
                    int csDiscountPeriod = getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_187").toString());
                    String csSubsidyAvailable = ob.getString((new StringBuilder()).append(memberPrefix).append("_data_189").toString());
                    CardDiscountData customPublicSubsidyInfo = new CardDiscountData(csSubsidyName, csSubsidyPeriod, csSubsidyDetails, csSubsidyInstallments, csSubsidyRefundMonths, csSubsidyRefundAmount, 0, 0, csFixedPublicSubsidyAmount, csDiscountPeriod, csSubsidyAvailable);
                    String siTypeName = ob.getString((new StringBuilder()).append(memberPrefix).append("_data_176").toString());
                    String siTypeDescription = ob.getString((new StringBuilder()).append(memberPrefix).append("_data_177").toString());
                    int siContractDuration = getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_179").toString());
                    int siValleyRate = getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_178").toString());
                    CardDiscountData ellaCardList = new CardDiscountData(siTypeName, siTypeDescription, "", 0, 0, siContractDuration, siValleyRate, 0, 0, 0, "");
                    // Every list is split with a limit equal to the number of names in _data_196,
                    // so no list gets more entries than there are names and any extra text stays
                    // inside its last entry. Example: names "a, b" and periods "1, 2, 3" give
                    // periods ["1", "2, 3"]. Each list still needs at least as many entries as
                    // names for the loop below.
                    String csdsNames[] = ob.getString((new StringBuilder()).append(memberPrefix).append("_data_196").toString()).split(", ", ob.getString((new StringBuilder()).append(memberPrefix).append("_data_196").toString()).split(", ").length);
                    String csdsPeriods[] = ob.getString((new StringBuilder()).append(memberPrefix).append("_data_197").toString()).split(", ", ob.getString((new StringBuilder()).append(memberPrefix).append("_data_196").toString()).split(", ").length);
                    String csdsDetails[] = ob.getString((new StringBuilder()).append(memberPrefix).append("_data_198").toString()).split(", ", ob.getString((new StringBuilder()).append(memberPrefix).append("_data_196").toString()).split(", ").length);
                    String csdsInstallments[] = ob.getString((new StringBuilder()).append(memberPrefix).append("_data_199").toString()).split(", ", ob.getString((new StringBuilder()).append(memberPrefix).append("_data_196").toString()).split(", ").length);
                    String csdsRefundAmounts[] = ob.getString((new StringBuilder()).append(memberPrefix).append("_data_200").toString()).split(", ", ob.getString((new StringBuilder()).append(memberPrefix).append("_data_196").toString()).split(", ").length);
                    String csdsFixedAmounts[] = ob.getString((new StringBuilder()).append(memberPrefix).append("_data_201").toString()).split(", ", ob.getString((new StringBuilder()).append(memberPrefix).append("_data_196").toString()).split(", ").length);
                    String csdsDiscountPeriods[] = ob.getString((new StringBuilder()).append(memberPrefix).append("_data_202").toString()).split(", ", ob.getString((new StringBuilder()).append(memberPrefix).append("_data_196").toString()).split(", ").length);
                    String csdsAvailables[] = ob.getString((new StringBuilder()).append(memberPrefix).append("_data_203").toString()).split(", ", ob.getString((new StringBuilder()).append(memberPrefix).append("_data_196").toString()).split(", ").length);
                    ArrayList csdiscounDataContainer = new ArrayList();
                    // Empty names are skipped. Empty numeric entries read as 0, and non-numeric
                    // ones throw NumberFormatException.
                    for(int i = 0; i < csdsNames.length; i++)
                        if(!StringUtils.isEmpty(csdsNames[i]))
                        {
                            String csdsName = csdsNames[i];
                            String csdsPeriod = csdsPeriods[i];
                            String csdsDetailText = csdsDetails[i];
                            int csdsInstallment = StringUtils.isEmpty(csdsInstallments[i]) ? 0 : Integer.parseInt(csdsInstallments[i]);
                            int csdsRefundMonth = StringUtils.isEmpty(csdsInstallments[i]) ? 0 : Integer.parseInt(csdsInstallments[i]);
                            int csdsRefundAmount = StringUtils.isEmpty(csdsRefundAmounts[i]) ? 0 : Integer.parseInt(csdsRefundAmounts[i]);
                            int csdsFixedAmount = StringUtils.isEmpty(csdsFixedAmounts[i]) ? 0 : Integer.parseInt(csdsFixedAmounts[i]);
                            int csdsDiscountPeriodValue = StringUtils.isEmpty(csdsDiscountPeriods[i]) ? 0 : Integer.parseInt(csdsDiscountPeriods[i]);
                            String csdsAvailable = csdsAvailables[i];
                            CardDiscountData csdsItem = new CardDiscountData(csdsName, csdsPeriod, csdsDetailText, csdsInstallment, csdsRefundMonth, csdsRefundAmount, 0, 0, csdsFixedAmount, csdsDiscountPeriodValue, csdsAvailable);
                            csdiscounDataContainer.add(csdsItem);
                        }

                    // When _data_228 names no PremiumPlan, each of three carrier constants maps to
                    // its own default. Any other carrier, including null, gets NONE.
                    PremiumPlan premiumPlan;
                    try
                    {
                        premiumPlan = PremiumPlan.valueOf(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_228").toString()));
                    }
                    catch(Exception ex)
                    {
                        if(carriers[0] == MobileCarrier.SKT)
                            premiumPlan = PremiumPlan.SK_PREMIUM_PASS;
                        else
                        if(carriers[0] == MobileCarrier.KT)
                            premiumPlan = PremiumPlan.KT_SIMPLE_COURSE;
                        else
                        if(carriers[0] == MobileCarrier.LG)
                            premiumPlan = PremiumPlan.LG_SIX_PLAN;
                        else
                            premiumPlan = PremiumPlan.NONE;
                    }
                    // The age falls back only on NumberFormatException. Text containing "+" takes
                    // its first two characters as the age and sets unlimitedAge, so "70+" gives 70
                    // and true. Text without "+" leaves the age at 0. A missing key throws
                    // JSONException, which passes this catch and reaches the outer handler.
                    int age = 0;
                    boolean unlimitedAge = false;
                    try
                    {
                        age = getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_124").toString());
                    }
                    catch(NumberFormatException e)
                    {
                        // Values such as "65+" carry an open-ended age.
                        String ageText = ob.getString((new StringBuilder()).append(memberPrefix).append("_data_124").toString());
                        if(ageText.contains("+"))
                        {
                            age = Integer.parseInt(ageText.substring(0, 2));
                            unlimitedAge = true;
                        }
                    }
                    // The constructor is long and positional, with mostly string arguments, so the
                    // key order here must match the PlanInfo2 parameter order exactly. _data_65 to
                    // _data_67, _data_74 and the signature are read only for CONSULTING_VIEW and
                    // are empty strings for presets. _data_195 is split into at most five entries.
                    PlanInfo2 plannInfo = new PlanInfo2(ob.getString((new StringBuilder()).append(memberPrefix).append("_m_idx").toString()),
                            ob.getString((new StringBuilder()).append(memberPrefix).append("_data_1").toString()),
                            ob.getString((new StringBuilder()).append(memberPrefix).append("_data_2").toString()),
                            ob.getString((new StringBuilder()).append(memberPrefix).append("_data_3").toString()),
                            carriers[0], carriers[1],
                            ob.getString((new StringBuilder()).append(memberPrefix).append("_data_7").toString()),
                            ob.getString((new StringBuilder()).append(memberPrefix).append("_data_8").toString()),
                            getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_77").toString()),
                            getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_10").toString()),
                            getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_141").toString()),
                            paymentType,
                            getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_11").toString()),
                            age,
                            ob.getString((new StringBuilder()).append(memberPrefix).append("_data_114").toString()),
                            ob.getString((new StringBuilder()).append(memberPrefix).append("_data_12").toString()),
                            ob.getString((new StringBuilder()).append(memberPrefix).append("_data_115").toString()),
                            ob.getString((new StringBuilder()).append(memberPrefix).append("_data_13").toString()),
                            ob.getString((new StringBuilder()).append(memberPrefix).append("_data_213").toString()),
                            mobileDSSubsidyInfo, customPublicSubsidyInfo, ellaCardList, csdiscounDataContainer,
                            ob.getString((new StringBuilder()).append(memberPrefix).append("_data_161").toString()),
                            ob.getString((new StringBuilder()).append(memberPrefix).append("_data_18").toString()),
                            ob.getString((new StringBuilder()).append(memberPrefix).append("_data_169").toString()),
                            DiscountUnit.parse(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_19").toString())),
                            getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_20").toString()),
                            getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_162").toString()),
                            ob.getString((new StringBuilder()).append(memberPrefix).append("_data_163").toString()),
                            getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_164").toString()),
                            ob.getString((new StringBuilder()).append(memberPrefix).append("_data_165").toString()),
                            ob.getString((new StringBuilder()).append(memberPrefix).append("_data_21").toString()),
                            DiscountUnit.parse(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_22").toString())),
                            getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_23").toString()),
                            getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_24").toString()),
                            ob.getString((new StringBuilder()).append(memberPrefix).append("_data_25").toString()),
                            ob.getString((new StringBuilder()).append(memberPrefix).append("_data_26").toString()),
                            getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_27").toString()),
                            getYesFlag(ob, (new StringBuilder()).append(memberPrefix).append("_data_28").toString()),
                            ob.isNull((new StringBuilder()).append(memberPrefix).append("_data_170").toString()) ? null : ob.getString((new StringBuilder()).append(memberPrefix).append("_data_170").toString()),
                            getYesFlag(ob, (new StringBuilder()).append(memberPrefix).append("_data_175").toString()),
                            getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_125").toString()),
                            getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_30").toString()),
                            getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_31").toString()),
                            getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_32").toString()),
                            getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_226").toString()),
                            getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_227").toString()),
                            getYesFlag(ob, (new StringBuilder()).append(memberPrefix).append("_data_229").toString()),
                            premiumPlan,
                            ob.getString((new StringBuilder()).append(memberPrefix).append("_data_33").toString()),
                            getYesFlag(ob, (new StringBuilder()).append(memberPrefix).append("_data_35").toString()),
                            ob.getString((new StringBuilder()).append(memberPrefix).append("_data_38").toString()),
                            ob.getString((new StringBuilder()).append(memberPrefix).append("_data_39").toString()),
                            getYesFlag(ob, (new StringBuilder()).append(memberPrefix).append("_data_40").toString()),
                            ob.getString((new StringBuilder()).append(memberPrefix).append("_data_41").toString()),
                            getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_42").toString()),
                            getYesFlag(ob, (new StringBuilder()).append(memberPrefix).append("_data_43").toString()),
                            simpleCost, globalMonthly, globalDays, globalFlags,
                            requestType == PlanResponseParser2.RequestType.CONSULTING_VIEW ? ob.getString((new StringBuilder()).append(memberPrefix).append("_data_65").toString()) : "",
                            requestType == PlanResponseParser2.RequestType.CONSULTING_VIEW ? ob.getString((new StringBuilder()).append(memberPrefix).append("_data_66").toString()) : "",
                            requestType == PlanResponseParser2.RequestType.CONSULTING_VIEW ? ob.getString((new StringBuilder()).append(memberPrefix).append("_data_67").toString()) : "",
                            requestType == PlanResponseParser2.RequestType.CONSULTING_VIEW ? ob.getString((new StringBuilder()).append(memberPrefix).append("_data_74").toString()) : "",
                            ob.getString((new StringBuilder()).append(memberPrefix).append("_data_73").toString()),
                            requestType == PlanResponseParser2.RequestType.CONSULTING_VIEW ? signatureImageUrl : "",
                            imageUrl,
                            hasPublicSubsidy,
                            getYesFlag(ob, (new StringBuilder()).append(memberPrefix).append("_data_71").toString()),
                            subsidyType,
                            getYesFlag(ob, (new StringBuilder()).append(memberPrefix).append("_data_72").toString()),
                            simpleCostList,
                            getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_137").toString()),
                            devices,
                            getYesFlag(ob, (new StringBuilder()).append(memberPrefix).append("_data_145").toString()),
                            order,
                            ob.getString((new StringBuilder()).append(memberPrefix).append("_data_193").toString()),
                            ob.getString((new StringBuilder()).append(memberPrefix).append("_data_194").toString()),
                            ob.getString((new StringBuilder()).append(memberPrefix).append("_data_195").toString()).split(", ", 5),
                            getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_214").toString()),
                            ob.getString((new StringBuilder()).append(memberPrefix).append("_data_205").toString()),
                            ob.getString((new StringBuilder()).append(memberPrefix).append("_data_206").toString()),
                            ob.getString((new StringBuilder()).append(memberPrefix).append("_data_207").toString()),
                            ob.getString((new StringBuilder()).append(memberPrefix).append("_data_208").toString()),
                            ob.getString((new StringBuilder()).append(memberPrefix).append("_data_209").toString()),
                            ob.getString((new StringBuilder()).append(memberPrefix).append("_data_210").toString()),
                            ob.getString((new StringBuilder()).append(memberPrefix).append("_data_211").toString()),
                            ob.getString((new StringBuilder()).append(memberPrefix).append("_data_212").toString()),
                            unlimitedAge);
                    plannInfo.setSeparatedFlag(getYesFlag(ob, (new StringBuilder()).append(memberPrefix).append("_data_135").toString()));
                    plannInfo.setOrderNumber(ob.getString((new StringBuilder()).append(memberPrefix).append("_idx").toString()));
                    plannInfo.setMemo(ob.getString((new StringBuilder()).append(memberPrefix).append("_regdate").toString()));
                    // _data_18 holds a plan type name. The coupon block runs when that name maps
                    // to a special PlanType or the price text maps to TYPE_GAMUSA_MOBILE;
                    // otherwise no coupon is set at all.
                    String nifCoupon = ob.getString((new StringBuilder()).append(memberPrefix).append("_data_18").toString());
                    PlanType searchName = PlanType.findByName(nifCoupon);
                    if(PlanType.isSpecial(searchName) || PlanType.TYPE_GAMUSA_MOBILE == PlanType.findByName(plannInfo.getPriceTextOrEmpty()))
                    {
                        // coupon serves two purposes: it is the slot where an empty device is
                        // inserted in the older layout, and the value passed to setMaxSelect. An
                        // empty _data_100 reads as 0.
                        int coupon = getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_100").toString());
                        int couponList[] = new int[5];
                        ArrayList deivicesDeails = new ArrayList();
                        // Without _data_166, the older layout gives four devices. Names come from
                        // _data_131 to _data_134; summary, price, network type and flag come from
                        // four-key groups starting at _data_78. Rank comes from _data_116, _118,
                        // _120 and _122, and one shared selected flag from _data_119.
                        if(ob.isNull((new StringBuilder()).append(memberPrefix).append("_data_166").toString()))
                        {
                            for(int i = 0; i < 4; i++)
                            {
                                String itemDeiviceCoupon = ob.getString((new StringBuilder()).append(memberPrefix).append("_data_").append(131 + i).toString());
                                String deviceName = ob.getString((new StringBuilder()).append(memberPrefix).append("_data_").append(78 + i * 4).toString());
                                int disCountPrice = getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_").append(78 + i * 4 + 1).toString());
                                String deviceRemindType = ob.getString((new StringBuilder()).append(memberPrefix).append("_data_").append(78 + i * 4 + 2).toString());
                                boolean disCountCredit = getYesFlag(ob, (new StringBuilder()).append(memberPrefix).append("_data_").append(78 + i * 4 + 3).toString());
                                int discoutLimit = getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_").append(116 + i * 2).toString());
                                boolean discountUse = getYesFlag(ob, (new StringBuilder()).append(memberPrefix).append("_data_119").toString());
                                DeviceType deviceTypeSet = DeviceType.NULL;
                                // An empty network type becomes DeviceType.NULL, and an unknown
                                // name throws IllegalArgumentException.
                                if(!StringUtils.isEmpty(deviceRemindType))
                                    deviceTypeSet = DeviceType.valueOf(deviceRemindType);
                                PlanDetail2 item = new PlanDetail2();
                                item.setName(itemDeiviceCoupon);
                                item.setSummary(deviceName);
                                item.setPrice(disCountPrice);
                                item.setNetworkType(deviceTypeSet);
                                item.setFlagged(disCountCredit);
                                item.setRank(discoutLimit);
                                item.setSelected(discountUse);
                                deivicesDeails.add(item);
                            }

                            // The empty PlanDetail2 is inserted at position coupon, not appended, so
                            // later devices shift one slot right. With coupon 2 the list
                            // [d0,d1,d2,d3] becomes [d0,d1,empty,d2,d3]. ArrayList.add(index, e)
                            // accepts only 0 to size, which is 0 to 4 after the four-device loop
                            // above. Any other value except -1 throws IndexOutOfBoundsException.
                            if(coupon != -1)
                                deivicesDeails.add(coupon, new PlanDetail2());
                        } else
                        {
                            // The newer layout lists device names only, comma-separated in
                            // _data_166. Empty names are skipped, and no empty slot is inserted in
                            // this layout.
                            String itemDeivice[] = ob.getString((new StringBuilder()).append(memberPrefix).append("_data_166").toString()).split(",");
                            for(int i = 0; i < itemDeivice.length; i++)
                                if(!StringUtils.isEmpty(itemDeivice[i]))
                                {
                                    Plan3 item = new PlanDetail2();
                                    item.setName(itemDeivice[i]);
                                    deivicesDeails.add(item);
                                }

                        }
                        for(int i = 0; i < 5; i++)
                            if(i == coupon)
                                couponList[i] = plannInfo.getMonthlyLimit();
                            else
                                couponList[i] = 24;

                        PlanDetail2 deviceListArray[] = (PlanDetail2[])deivicesDeails.toArray(new PlanDetail2[deivicesDeails.size()]);
                        PlanBase planCoupon;
                        // A combined plan is built for special names other than TYPE_SIMPLE. Other
                        // names go to the shared-data branch or get no plan.
                        if(PlanType.isSpecialName(nifCoupon) && PlanType.findByName(nifCoupon) != PlanType.TYPE_SIMPLE)
                        {
                            // The recommended carrier is the first carrier parsed from _data_130,
                            // or the carrier found by code when parsing gives null.
                            String recommandCarrierCode = ob.getString((new StringBuilder()).append(memberPrefix).append("_data_130").toString());
                            MobileCarrier recommandCarrier = MobileCarrier.parseCarriers(recommandCarrierCode)[0];
                            if(recommandCarrier == null)
                                recommandCarrier = MobileCarrier.findByCode(recommandCarrierCode);
                            String firstCodes[];
                            String secondCodes[];
                            // When _data_167 is null, the single codes in _data_128 and _data_129
                            // are used; otherwise the comma lists in _data_167 and _data_168. Each
                            // code becomes one plan tied to the recommended carrier.
                            if(ob.isNull((new StringBuilder()).append(memberPrefix).append("_data_167").toString()))
                            {
                                firstCodes = (new String[] {
                                    ob.getString((new StringBuilder()).append(memberPrefix).append("_data_128").toString())
                                });
                                secondCodes = (new String[] {
                                    ob.getString((new StringBuilder()).append(memberPrefix).append("_data_129").toString())
                                });
                            } else
                            {
                                firstCodes = ob.getString((new StringBuilder()).append(memberPrefix).append("_data_167").toString()).split(",");
                                secondCodes = ob.getString((new StringBuilder()).append(memberPrefix).append("_data_168").toString()).split(",");
                            }
                            app.plan2.Plan firstPlans[] = new app.plan2.Plan[firstCodes.length];
                            app.plan2.Plan secondPlans[] = new app.plan2.Plan[secondCodes.length];
                            for(int i = 0; i < firstPlans.length; i++)
                            {
                                app.plan2.Plan plan = new app.plan2.Plan();
                                plan.setTelecom(recommandCarrier);
                                plan.setCode(firstCodes[i]);
                                firstPlans[i] = plan;
                            }

                            for(int i = 0; i < secondPlans.length; i++)
                            {
                                app.plan2.Plan plan = new app.plan2.Plan();
                                plan.setTelecom(recommandCarrier);
                                plan.setCode(secondCodes[i]);
                                secondPlans[i] = plan;
                            }

                            AddonPlan combinedPlan;
                            // Plan types that take one pair of plans use only the first entry of
                            // each list, while LgPlan and PlanSelection receive the whole arrays.
                            if(searchName == PlanType.TYPE_PRICESUM)
                            {
                                ServicePlan servicePlan = new ServicePlan(plannInfo.getCarrier(), nifCoupon, deviceListArray, firstPlans[0], secondPlans[0]);
                                combinedPlan = servicePlan;
                                // For the carrier constant tested here, _data_101 is a comma list
                                // of selected indexes and _data_215 a list of excluded ones. For
                                // any other carrier, _data_101 is a single index, with empty
                                // meaning -1.
                                if(plannInfo.getCarrier() == MobileCarrier.KT)
                                {
                                    servicePlan.setInstalled(getYesFlag(ob, (new StringBuilder()).append(memberPrefix).append("_data_96").toString()));
                                    List itemList = Arrays.asList(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_101").toString()).replace(" ", "").split(","));
                                    ArrayList items = new ArrayList(itemList);
                                    HashSet itemSet = new HashSet();
                                    // Empty entries are skipped and the set drops repeats.
                                    // Example: " 1, 3,1" becomes {1, 3}.
                                    for(int i = 0; i < items.size(); i++)
                                        if(!StringUtils.isEmpty((String)items.get(i)))
                                            itemSet.add(Integer.parseInt((String)items.get(i)));

                                    servicePlan.setSelectedSet(itemSet);
                                    List excludedList = Arrays.asList(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_215").toString()).replace(" ", "").split(","));
                                    ArrayList excludedItems = new ArrayList(excludedList);
                                    HashSet ecludedSet = new HashSet();
                                    for(int i = 0; i < excludedItems.size(); i++)
                                        if(!StringUtils.isEmpty((String)excludedItems.get(i)))
                                            ecludedSet.add(Integer.parseInt((String)excludedItems.get(i)));

                                    servicePlan.setExcludedSet(ecludedSet);
                                } else
                                {
                                    servicePlan.setActive(getYesFlag(ob, (new StringBuilder()).append(memberPrefix).append("_data_96").toString()));
                                    servicePlan.setSelectedIndex(getIntOrDefault(ob, (new StringBuilder()).append(memberPrefix).append("_data_101").toString(), -1));
                                }
                                servicePlan.setLimited(getYesFlag(ob, (new StringBuilder()).append(memberPrefix).append("_data_102").toString()));
                            } else
                            if(searchName == PlanType.TYPE_LGEASY)
                            {
                                combinedPlan = new LgPlan(nifCoupon, deviceListArray, firstPlans, secondPlans);
                            } else
                            if(searchName == PlanType.TYPE_DUAL)
                            {
                                // The dual plan receives both the first carrier from _data_4 and
                                // the recommended carrier.
                                combinedPlan = new CarrierPlan(carriers[0], recommandCarrier, nifCoupon, deviceListArray, firstPlans[0], secondPlans[0]);
                            } else
                            if(searchName == PlanType.TYPE_UTOGETHER)
                            {
                                // Selected indexes are read only when _data_96 is "Y". Unlike the
                                // sets above, empty entries are not skipped here, so every entry
                                // must be a number.
                                PlanSelection planSelection = new PlanSelection(carriers[0], nifCoupon, deviceListArray, firstPlans, secondPlans);
                                combinedPlan = planSelection;
                                if(getYesFlag(ob, (new StringBuilder()).append(memberPrefix).append("_data_96").toString()))
                                {
                                    List itemList = Arrays.asList(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_101").toString()).replace(" ", "").split(","));
                                    ArrayList items = new ArrayList(itemList);
                                    HashSet itemSet = new HashSet();
                                    for(int i = 0; i < items.size(); i++)
                                        itemSet.add(Integer.parseInt((String)items.get(i)));

                                    planSelection.setSelectedIndexes(itemSet);
                                }
                                // Discounts fill a five-slot array by position, with empty entries
                                // read as 0. Example: "1000, ,500" gives [1000, 0, 500, 0, 0]. A
                                // sixth entry would fall outside the array.
                                String addSubsidyText = ob.getString((new StringBuilder()).append(memberPrefix).append("_data_204").toString()).replace(" ", "");
                                String details[] = addSubsidyText.split(",");
                                int itemInts[] = new int[5];
                                for(int i = 0; i < details.length; i++)
                                {
                                    String itemDeail = details[i];
                                    itemDeail = !StringUtils.isEmpty(itemDeail) ? itemDeail : "0";
                                    itemInts[i] = Integer.parseInt(itemDeail);
                                }

                                planSelection.setDiscounts(itemInts);
                            } else
                            {
                                // Other plan types get no combined plan, and the shared settings
                                // below are skipped.
                                combinedPlan = null;
                            }
                            planCoupon = combinedPlan;
                            if(planCoupon != null)
                            {
                                // The extra carrier, a subtype from _data_180 (NONE when null or
                                // empty) and the ds mode are set only on a non-null plan.
                                combinedPlan.setExtraCarrier(recommandCarrier);
                                combinedPlan.setSubtype(!ob.isNull((new StringBuilder()).append(memberPrefix).append("_data_180").toString()) && !StringUtils.isEmpty(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_180").toString())) ? ServiceType.valueOf(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_180").toString())) : ServiceType.NONE);
                                planCoupon.setDsMode(dsFlag);
                            }
                        } else
                        if(PlanType.TYPE_GAMUSA_MOBILE == PlanType.findByName(plannInfo.getPriceTextOrEmpty()))
                        {
                            // The checked flag comes from _data_103 and the tier from _data_104.
                            // An exactly empty _data_192 clears the selection; any other value
                            // must parse as an integer index.
                            SharedDataPlan sharedDataPlan = new SharedDataPlan(nifCoupon, deviceListArray, true, SharedDataPlan.DiscountTier.NONE, -1);
                            planCoupon = sharedDataPlan;
                            sharedDataPlan.setChecked(getYesFlag(ob, (new StringBuilder()).append(memberPrefix).append("_data_103").toString()));
                            sharedDataPlan.setTier(SharedDataPlan.DiscountTier.fromValue(getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_104").toString())));
                            if("".equals(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_192").toString())))
                                sharedDataPlan.clearSelection();
                            else
                                sharedDataPlan.setSelectedIndex(getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_192").toString()));
                        } else
                        {
                            planCoupon = null;
                        }
                        if(planCoupon != null)
                        {
                            // The discount mode is chosen in order: _data_127 "Y" gives PREMIUM,
                            // then _data_97 "Y" gives ALL, then an empty or -1 _data_98 gives
                            // SHARE, and any other index gives CHOICE. Example: both flags "N" and
                            // _data_98 "2" give CHOICE with index 2.
                            int couponIndex = getIntOrDefault(ob, (new StringBuilder()).append(memberPrefix).append("_data_98").toString(), -1);
                            if(getYesFlag(ob, (new StringBuilder()).append(memberPrefix).append("_data_127").toString()))
                                planCoupon.setDiscountType(SelectionMode.PREMIUM);
                            else
                            if(getYesFlag(ob, (new StringBuilder()).append(memberPrefix).append("_data_97").toString()))
                                planCoupon.setDiscountType(SelectionMode.ALL);
                            else
                            if(couponIndex == -1)
                                planCoupon.setDiscountType(SelectionMode.SHARE);
                            else
                                planCoupon.setDiscountType(SelectionMode.CHOICE);
                            // The same _data_98 index is stored as the selection whatever mode was
                            // chosen, and the max selection is the _data_100 value.
                            planCoupon.setSelectedIndex(couponIndex);
                            planCoupon.setMaxSelect(coupon);
                        }
                        // setCoupon also runs with null, so a record whose type matched no plan
                        // stores a null coupon.
                        plannInfo.setCoupon(planCoupon);
                    }
                    // The benefit record is filled from _data_220 to _data_225, and an empty
                    // _data_225 gives a discount of 0.
                    plannInfo.setExtraFlag(getYesFlag(ob, (new StringBuilder()).append(memberPrefix).append("_data_140").toString()));
                    MintitData mintitData = new MintitData();
                    mintitData.setName(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_220").toString()));
                    mintitData.setPhoneNumber(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_221").toString()));
                    mintitData.setIMEINumber(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_222").toString()));
                    mintitData.setSellerReturn(getYesFlag(ob, (new StringBuilder()).append(memberPrefix).append("_data_223").toString()));
                    mintitData.setReturner(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_224").toString()));
                    mintitData.setDiscount(StringUtils.isEmpty(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_225").toString())) ? 0 : Integer.parseInt(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_225").toString())));
                    plannInfo.setBenefit(mintitData);
                    importRawData.add(plannInfo);
                } else
                {
                    // On the Booking path each PlanInfo array is filled from its newer comma field
                    // when that field is present and non-empty, or else from the older numbered
                    // keys.
                    importRawData = new ArrayList();
                    PlanSummary summary = new PlanSummary();
                    summary.setName(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_6").toString()));
                    summary.setAmount(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_7").toString()));
                    // Primary and secondary lists have CableData.slotCount slots, card lists five,
                    // and phone and workstation lists three. A comma field with more names than
                    // slots throws.
                    PlanInfo primaryInfos[] = new PlanInfo[CableData.slotCount];
                    PlanInfo secondaryInfos[] = new PlanInfo[CableData.slotCount];
                    PlanInfo cardInfos[] = new PlanInfo[5];
                    PlanInfo extraCardInfos[] = new PlanInfo[5];
                    PlanInfo totalInfos[] = new PlanInfo[1];
                    // The option array is sized from the name count in _data_216, so
                    // loadCommaDataArray fills every slot. An empty field counts as one name.
                    int optionCount = ob.getString((new StringBuilder()).append(memberPrefix).append("_data_216").toString()).split(",").length;
                    PlanInfo optionInfos[] = new PlanInfo[optionCount];
                    PlanInfo bonusInfos[] = new PlanInfo[1];
                    PlanInfo phoneInfos[] = new PlanInfo[3];
                    PlanInfo workstationInfos[] = new PlanInfo[3];
                    ServiceType2 phoneTypes[] = new ServiceType2[3];
                    ServiceType2 workstationTypes[] = new ServiceType2[3];
                    // Older layout: slot 0 comes from _data_11 to _data_15, and the remaining
                    // slots from _data_111 onward, five keys each.
                    if(!ob.isNull((new StringBuilder()).append(memberPrefix).append("_data_199").toString()) && !StringUtils.isEmpty(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_199").toString())))
                    {
                        loadCommaDataArray(ob, primaryInfos, 199, memberPrefix);
                    } else
                    {
                        loadDataRange(ob, primaryInfos, 11, 0, 1, memberPrefix);
                        loadDataRange(ob, primaryInfos, 111, 1, CableData.slotCount, memberPrefix);
                    }
                    // Only the secondary list, at field 204, takes discount types from _data_256.
                    // In the older layout, slot 0 comes from _data_16 to _data_20 and the
                    // remaining slots from _data_121 onward.
                    if(!ob.isNull((new StringBuilder()).append(memberPrefix).append("_data_204").toString()) && !StringUtils.isEmpty(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_204").toString())))
                    {
                        loadCommaDataArray(ob, secondaryInfos, 204, memberPrefix);
                    } else
                    {
                        loadDataRange(ob, secondaryInfos, 16, 0, 1, memberPrefix);
                        loadDataRange(ob, secondaryInfos, 121, 1, CableData.slotCount, memberPrefix);
                    }
                    // Older layout: five card slots from _data_33 to _data_57, and five extra card
                    // slots from _data_58 to _data_82.
                    if(!ob.isNull((new StringBuilder()).append(memberPrefix).append("_data_234").toString()) && !StringUtils.isEmpty(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_234").toString())))
                        loadCommaDataArray(ob, cardInfos, 234, memberPrefix);
                    else
                        loadDataRange(ob, cardInfos, 33, 0, 5, memberPrefix);
                    if(!ob.isNull((new StringBuilder()).append(memberPrefix).append("_data_239").toString()) && !StringUtils.isEmpty(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_239").toString())))
                        loadCommaDataArray(ob, extraCardInfos, 239, memberPrefix);
                    else
                        loadDataRange(ob, extraCardInfos, 58, 0, 5, memberPrefix);
                    // In the newer layout, phone types come from _data_249. In the older one, the
                    // three slots use _data_21, _data_131 and _data_137 as bases, with types in
                    // _data_26, _data_136 and _data_142; any type that fails to parse becomes
                    // TELL.
                    if(!ob.isNull((new StringBuilder()).append(memberPrefix).append("_data_244").toString()) && !StringUtils.isEmpty(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_244").toString())))
                    {
                        loadCommaDataArray(ob, phoneInfos, 244, memberPrefix);
                        loadTypeArray(ob, phoneTypes, 249, memberPrefix);
                    } else
                    {
                        loadDataRange(ob, phoneInfos, 21, 0, 1, memberPrefix);
                        loadDataRange(ob, phoneInfos, 131, 1, 2, memberPrefix);
                        loadDataRange(ob, phoneInfos, 137, 2, 3, memberPrefix);
                        phoneTypes = new ServiceType2[3];
                        try
                        {
                            phoneTypes[0] = ServiceType2.valueOf(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_26").toString()));
                        }
                        catch(Exception ex)
                        {
                            phoneTypes[0] = ServiceType2.TELL;
                        }
                        try
                        {
                            phoneTypes[1] = ServiceType2.valueOf(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_136").toString()));
                        }
                        catch(Exception ex)
                        {
                            phoneTypes[1] = ServiceType2.TELL;
                        }
                        try
                        {
                            phoneTypes[2] = ServiceType2.valueOf(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_142").toString()));
                        }
                        catch(Exception ex)
                        {
                            phoneTypes[2] = ServiceType2.TELL;
                        }
                    }
                    // Workstations follow the same scheme. Newer types come from _data_255; the
                    // older bases are _data_27, _data_143 and _data_149, with types in _data_32,
                    // _data_148 and _data_154, defaulting to TELL_WORKSTATION.
                    if(!ob.isNull((new StringBuilder()).append(memberPrefix).append("_data_250").toString()) && !StringUtils.isEmpty(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_250").toString())))
                    {
                        loadCommaDataArray(ob, workstationInfos, 250, memberPrefix);
                        loadTypeArray(ob, workstationTypes, 255, memberPrefix);
                    } else
                    {
                        loadDataRange(ob, workstationInfos, 27, 0, 1, memberPrefix);
                        loadDataRange(ob, workstationInfos, 143, 1, 2, memberPrefix);
                        loadDataRange(ob, workstationInfos, 149, 2, 3, memberPrefix);
                        workstationTypes = new ServiceType2[3];
                        try
                        {
                            workstationTypes[0] = ServiceType2.valueOf(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_32").toString()));
                        }
                        catch(Exception ex)
                        {
                            workstationTypes[0] = ServiceType2.TELL_WORKSTATION;
                        }
                        try
                        {
                            workstationTypes[1] = ServiceType2.valueOf(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_148").toString()));
                        }
                        catch(Exception ex)
                        {
                            workstationTypes[1] = ServiceType2.TELL_WORKSTATION;
                        }
                        try
                        {
                            workstationTypes[2] = ServiceType2.valueOf(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_154").toString()));
                        }
                        catch(Exception ex)
                        {
                            workstationTypes[2] = ServiceType2.TELL_WORKSTATION;
                        }
                    }
                    // Options exist only in the comma layout.
                    loadCommaDataArray(ob, optionInfos, 216, memberPrefix);
                    int optionSum = 0;
                    // Each option's tier is the amount at its index in _data_230, or 0 when the
                    // list is shorter, and the amounts are summed. Example: names "a,b,c" with
                    // amounts "1000,500" give tiers 1000, 500, 0 and a sum of 1500. When _data_230
                    // is null or empty, no tier is set and the sum stays 0.
                    for(int i = 0; i < optionCount; i++)
                        if(!ob.isNull((new StringBuilder()).append(memberPrefix).append("_data_230").toString()) && !StringUtils.isEmpty(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_230").toString())))
                        {
                            int optionAmount;
                            if(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_230").toString()).split(",").length > i)
                                optionAmount = Integer.parseInt(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_230").toString()).split(",")[i]);
                            else
                                optionAmount = 0;
                            optionInfos[i].setTier(optionAmount);
                            optionSum += optionAmount;
                        }

                    // The total list holds a single slot, so _data_209 must name exactly one
                    // entry. That entry's tier is the option sum.
                    loadCommaDataArray(ob, totalInfos, 209, memberPrefix);
                    totalInfos[0].setTier(optionSum);
                    // The bonus entry exists only when _data_231 is not JSON null; otherwise it
                    // stays null.
                    if(!ob.isNull((new StringBuilder()).append(memberPrefix).append("_data_231").toString()))
                        bonusInfos[0] = new PlanInfo(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_231").toString()), ob.getString((new StringBuilder()).append(memberPrefix).append("_data_232").toString()), 1, "", "", 0, 0, null);
                    // Only the first entry of each list gets a period, read from _data_177 to
                    // _data_182, _data_215 and _data_221. The null checks skip any list whose
                    // first slot was not filled.
                    if(primaryInfos[0] != null)
                        primaryInfos[0].setPeriod(getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_177").toString()));
                    if(secondaryInfos[0] != null)
                        secondaryInfos[0].setPeriod(getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_178").toString()));
                    if(cardInfos[0] != null)
                        cardInfos[0].setPeriod(getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_179").toString()));
                    if(extraCardInfos[0] != null)
                        extraCardInfos[0].setPeriod(getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_180").toString()));
                    if(phoneInfos[0] != null)
                        phoneInfos[0].setPeriod(getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_181").toString()));
                    if(workstationInfos[0] != null)
                        workstationInfos[0].setPeriod(getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_182").toString()));
                    if(totalInfos[0] != null)
                        totalInfos[0].setPeriod(getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_215").toString()));
                    if(optionInfos[0] != null)
                        optionInfos[0].setPeriod(getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_221").toString()));
                    // The card discount record is built from _data_83, _data_84, _data_156 and
                    // _data_85, plus _data_223 to _data_226.
                    CardDiscountData cardDiscount = new CardDiscountData(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_83").toString()), ob.getString((new StringBuilder()).append(memberPrefix).append("_data_84").toString()), ob.getString((new StringBuilder()).append(memberPrefix).append("_data_156").toString()), getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_85").toString()), getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_85").toString()), getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_223").toString()), 0, 0, getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_225").toString()), getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_224").toString()), ob.getString((new StringBuilder()).append(memberPrefix).append("_data_226").toString()));
                    PlanDetail2 deviceList[];
                    // With _data_197 present, devices are names only and the array has at least
                    // five slots: "a,b" gives [a, b, null, null, null]. Otherwise five devices are
                    // read from three-key groups starting at _data_86.
                    if(!ob.isNull((new StringBuilder()).append(memberPrefix).append("_data_197").toString()))
                    {
                        String deviceIds[] = ob.getString((new StringBuilder()).append(memberPrefix).append("_data_197").toString()).split(",");
                        int deviceSlots = Math.max(5, deviceIds.length);
                        deviceList = new PlanDetail2[deviceSlots];
                        for(int i = 0; i < deviceSlots; i++)
                            if(i < deviceIds.length)
                            {
                                PlanDetail2 device = new PlanDetail2();
                                device.setName(deviceIds[i]);
                                deviceList[i] = device;
                            }

                    } else
                    {
                        deviceList = new PlanDetail2[5];
                        for(int i = 0; i < 5; i++)
                        {
                            PlanDetail2 device = new PlanDetail2();
                            // A failing key leaves the device with whatever fields were set before
                            // the failure, and the device is still stored.
                            try
                            {
                                device.setName(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_").append(86 + i * 3).toString()));
                                device.setSummary(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_").append(87 + i * 3).toString()));
                                device.setPrice(getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_").append(88 + i * 3).toString()));
                            }
                            catch(Exception ex) { }
                            deviceList[i] = device;
                        }

                    }
                    // Unlike the preset list, the carriers are parsed directly, without a
                    // findByCode check.
                    MobileCarrier carriers[] = MobileCarrier.parseCarriers(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_4").toString()));
                    // As with PlanInfo2, this constructor is positional and the argument order
                    // matters. _data_101, _data_102, _data_105, _data_104 and the signature are
                    // read only for CONSULTING_VIEW. The service type defaults to NORMAL when
                    // _data_222 is null or empty. The last argument uses app.plan.ServiceType, a
                    // different type from the imported ServiceType.
                    Booking booking = new Booking(ob.getString((new StringBuilder()).append(memberPrefix).append("_m_idx").toString()),
                            ob.getString((new StringBuilder()).append(memberPrefix).append("_data_1").toString()),
                            ob.getString((new StringBuilder()).append(memberPrefix).append("_data_2").toString()),
                            ob.getString((new StringBuilder()).append(memberPrefix).append("_data_3").toString()),
                            carriers[0], carriers[1],
                            requestType == PlanResponseParser2.RequestType.CONSULTING_VIEW ? ob.getString((new StringBuilder()).append(memberPrefix).append("_data_101").toString()) : "",
                            requestType == PlanResponseParser2.RequestType.CONSULTING_VIEW ? ob.getString((new StringBuilder()).append(memberPrefix).append("_data_102").toString()) : "",
                            requestType == PlanResponseParser2.RequestType.CONSULTING_VIEW ? ob.getString((new StringBuilder()).append(memberPrefix).append("_data_105").toString()) : "",
                            requestType == PlanResponseParser2.RequestType.CONSULTING_VIEW ? ob.getString((new StringBuilder()).append(memberPrefix).append("_data_104").toString()) : "",
                            ob.getString((new StringBuilder()).append(memberPrefix).append("_data_103").toString()),
                            requestType == PlanResponseParser2.RequestType.CONSULTING_VIEW ? signatureImageUrl : "",
                            imageUrl,
                            summary, primaryInfos, secondaryInfos, phoneInfos, phoneTypes, workstationInfos, workstationTypes, cardInfos, extraCardInfos, totalInfos, optionInfos, bonusInfos,
                            !ob.isNull((new StringBuilder()).append(memberPrefix).append("_data_222").toString()) && !StringUtils.isEmpty(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_222").toString())) ? ServiceType.valueOf(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_222").toString())) : ServiceType.NORMAL,
                            cardDiscount, deviceList,
                            getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_157").toString()),
                            ob.getString((new StringBuilder()).append(memberPrefix).append("_data_158").toString()),
                            getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_159").toString()),
                            ob.getString((new StringBuilder()).append(memberPrefix).append("_data_160").toString()),
                            getYesFlag(ob, (new StringBuilder()).append(memberPrefix).append("_data_161").toString()),
                            getYesFlag(ob, (new StringBuilder()).append(memberPrefix).append("_data_162").toString()),
                            getYesFlag(ob, (new StringBuilder()).append(memberPrefix).append("_data_163").toString()),
                            getYesFlag(ob, (new StringBuilder()).append(memberPrefix).append("_data_164").toString()),
                            getYesFlag(ob, (new StringBuilder()).append(memberPrefix).append("_data_227").toString()),
                            app.plan.ServiceType.parse(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_228").toString())));
                    booking.setOrderNumber(ob.getString((new StringBuilder()).append(memberPrefix).append("_idx").toString()));
                    // A combined plan is set only when the summary name from _data_6 is non-empty;
                    // a type matching none of the cases stores null.
                    if(!StringUtils.isEmpty(summary.getName()))
                    {
                        PlanType type = PlanType.findByName(summary.getName());
                        AddonPlan combinedPlan;
                        // Mirrors the ds path using Booking keys _data_106, _data_110, _data_233
                        // and _data_155, and passes no plan arrays. One difference: the single
                        // selected index uses getIntValue, so an empty value reads as 0 rather
                        // than -1.
                        if(type == PlanType.TYPE_PRICESUM)
                        {
                            ServicePlan servicePlan = new ServicePlan(carriers[0], summary.getName(), deviceList, null, null);
                            combinedPlan = servicePlan;
                            if(carriers[0] == MobileCarrier.KT)
                            {
                                servicePlan.setInstalled(getYesFlag(ob, (new StringBuilder()).append(memberPrefix).append("_data_106").toString()));
                                List itemList = Arrays.asList(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_110").toString()).replace(" ", "").split(","));
                                ArrayList items = new ArrayList(itemList);
                                HashSet itemSet = new HashSet();
                                for(int i = 0; i < items.size(); i++)
                                    if(!StringUtils.isEmpty((String)items.get(i)))
                                        itemSet.add(Integer.parseInt((String)items.get(i)));

                                servicePlan.setSelectedSet(itemSet);
                                List excludedList = Arrays.asList(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_233").toString()).replace(" ", "").split(","));
                                ArrayList excludedItems = new ArrayList(excludedList);
                                HashSet ecludedSet = new HashSet();
                                for(int i = 0; i < excludedItems.size(); i++)
                                    if(!StringUtils.isEmpty((String)excludedItems.get(i)))
                                        ecludedSet.add(Integer.parseInt((String)excludedItems.get(i)));

                                servicePlan.setExcludedSet(ecludedSet);
                            } else
                            {
                                servicePlan.setActive(getYesFlag(ob, (new StringBuilder()).append(memberPrefix).append("_data_106").toString()));
                                servicePlan.setSelectedIndex(getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_110").toString()));
                            }
                            servicePlan.setLimited(getYesFlag(ob, (new StringBuilder()).append(memberPrefix).append("_data_155").toString()));
                        } else
                        if(type == PlanType.TYPE_LGEASY)
                        {
                            combinedPlan = new LgPlan(summary.getName(), deviceList, null, null);
                        } else
                        if(type == PlanType.TYPE_SIMPLE)
                        {
                            // TYPE_SIMPLE gets a ChoicePlan fixed to GONGSI, whereas the ds path
                            // excludes this type from combined plans.
                            combinedPlan = new ChoicePlan(SubsidyType.GONGSI, deviceList, null, null);
                        } else
                        if(type == PlanType.TYPE_FRUGAL)
                        {
                            InternetBundle frugalPlan = new InternetBundle(deviceList, null, null);
                            combinedPlan = frugalPlan;
                            try
                            {
                                // A missing or unknown _data_257 gives MvnoType.NONE.
                                frugalPlan.setFrugalType(MvnoType.valueOf(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_257").toString())));
                            }
                            catch(Exception ex)
                            {
                                frugalPlan.setFrugalType(MvnoType.NONE);
                            }
                        } else
                        if(type == PlanType.TYPE_UTOGETHER)
                        {
                            // Follows the same rules as the ds UTOGETHER plan, reading _data_106,
                            // _data_110 and _data_229.
                            PlanSelection planSelection = new PlanSelection(carriers[0], summary.getName(), deviceList, null, null);
                            combinedPlan = planSelection;
                            if(getYesFlag(ob, (new StringBuilder()).append(memberPrefix).append("_data_106").toString()))
                            {
                                List itemList = Arrays.asList(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_110").toString()).replace(" ", "").split(","));
                                ArrayList items = new ArrayList(itemList);
                                HashSet itemSet = new HashSet();
                                for(int i = 0; i < items.size(); i++)
                                    itemSet.add(Integer.parseInt((String)items.get(i)));

                                planSelection.setSelectedIndexes(itemSet);
                            }
                            String details[] = ob.getString((new StringBuilder()).append(memberPrefix).append("_data_229").toString()).replace(" ", "").split(",");
                            int itemInts[] = new int[5];
                            for(int i = 0; i < details.length; i++)
                                itemInts[i] = Integer.parseInt(!StringUtils.isEmpty(details[i]) ? details[i] : "0");

                            planSelection.setDiscounts(itemInts);
                        } else
                        if(type == PlanType.TYPE_DUAL)
                        {
                            MobileCarrier partnerCarrier;
                            // Without _data_198 the partner carrier is inferred. One carrier
                            // constant gets a fixed partner; otherwise fixed markers in the
                            // summary name are checked in order and the first match wins. With no
                            // marker, the first carrier is its own partner. With _data_198
                            // present, the first carrier parsed from it is used.
                            if(ob.isNull((new StringBuilder()).append(memberPrefix).append("_data_198").toString()))
                            {
                                if(carriers[0] == MobileCarrier.SKB)
                                    partnerCarrier = MobileCarrier.SKT;
                                else
                                if(summary.getName().contains("\ud50c\ub79c") || summary.getName().equals("\ucf00\uc774\ube14 \uac00\uc871\uacb0\ud569"))
                                    partnerCarrier = MobileCarrier.SKT;
                                else
                                if(summary.getName().contains("\ucd1d\uc561"))
                                    partnerCarrier = MobileCarrier.KT;
                                else
                                if(summary.getName().contains("\ucc38 \uc26c\uc6b4"))
                                    partnerCarrier = MobileCarrier.LG;
                                else
                                    partnerCarrier = carriers[0];
                            } else
                            {
                                partnerCarrier = MobileCarrier.parseCarriers(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_198").toString()))[0];
                            }
                            combinedPlan = new CarrierPlan(partnerCarrier, carriers[0], summary.getName(), deviceList, null, null);
                        } else
                        {
                            combinedPlan = null;
                        }
                        // The discount mode follows the same order as the ds path, using
                        // _data_187, _data_107 and _data_108. The flag comes from _data_195, and
                        // the extra carrier is the first carrier.
                        if(combinedPlan != null)
                        {
                            int choiceIndex = getIntOrDefault(ob, (new StringBuilder()).append(memberPrefix).append("_data_108").toString(), -1);
                            if(getYesFlag(ob, (new StringBuilder()).append(memberPrefix).append("_data_187").toString()))
                                combinedPlan.setDiscountType(SelectionMode.PREMIUM);
                            else
                            if(getYesFlag(ob, (new StringBuilder()).append(memberPrefix).append("_data_107").toString()))
                                combinedPlan.setDiscountType(SelectionMode.ALL);
                            else
                            if(choiceIndex == -1)
                                combinedPlan.setDiscountType(SelectionMode.SHARE);
                            else
                                combinedPlan.setDiscountType(SelectionMode.CHOICE);
                            combinedPlan.setFlagged(getYesFlag(ob, (new StringBuilder()).append(memberPrefix).append("_data_195").toString()));
                            combinedPlan.setSelectedIndex(choiceIndex);
                            combinedPlan.setExtraCarrier(carriers[0]);
                        }
                        booking.setCombinedPlan(combinedPlan);
                    }
                    // The three IoT groups are read from fixed keys between _data_165 and
                    // _data_194 and set after construction.
                    booking.setIotFeeInfo(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_165").toString()), ob.getString((new StringBuilder()).append(memberPrefix).append("_data_166").toString()), ob.getString((new StringBuilder()).append(memberPrefix).append("_data_167").toString()), ob.getString((new StringBuilder()).append(memberPrefix).append("_data_193").toString()), ob.getString((new StringBuilder()).append(memberPrefix).append("_data_191").toString()), ob.getString((new StringBuilder()).append(memberPrefix).append("_data_168").toString()), ob.getString((new StringBuilder()).append(memberPrefix).append("_data_169").toString()), ob.getString((new StringBuilder()).append(memberPrefix).append("_data_170").toString()), getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_183").toString()), getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_184").toString()));
                    booking.setIotTerminalInfo(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_171").toString()), ob.getString((new StringBuilder()).append(memberPrefix).append("_data_172").toString()), ob.getString((new StringBuilder()).append(memberPrefix).append("_data_173").toString()), ob.getString((new StringBuilder()).append(memberPrefix).append("_data_194").toString()), ob.getString((new StringBuilder()).append(memberPrefix).append("_data_192").toString()), ob.getString((new StringBuilder()).append(memberPrefix).append("_data_174").toString()), ob.getString((new StringBuilder()).append(memberPrefix).append("_data_175").toString()), ob.getString((new StringBuilder()).append(memberPrefix).append("_data_176").toString()), getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_185").toString()), getIntValue(ob, (new StringBuilder()).append(memberPrefix).append("_data_186").toString()));
                    booking.setIotPackageInfo(ob.getString((new StringBuilder()).append(memberPrefix).append("_data_188").toString()), ob.getString((new StringBuilder()).append(memberPrefix).append("_data_189").toString()), ob.getString((new StringBuilder()).append(memberPrefix).append("_data_190").toString()));
                    booking.setMemo(ob.getString((new StringBuilder()).append(memberPrefix).append("_regdate").toString()));
                    importRawData.add(booking);
                }
                importStatus = "Y";
                importMessage = "";
            } else
            {
                // Save, modify, delete, sort and the other remaining types only report the reply's
                // result and message, and items are null.
                importStatus = ob.getString("result");
                importMessage = ob.getString("message");
                importRawData = null;
            }
        }
        catch(JSONException e)
        {
            e.printStackTrace();
            // Fall back to the plain result/message fields of the response.
            try
            {
                // ob from the try block is out of scope here, so the reply text is parsed again.
                JSONObject ob = new JSONObject(response);
                importStatus = ob.getString("result");
                importMessage = ob.getString("message");
            }
            catch(JSONException e1)
            {
                e1.printStackTrace();
                // When the reply lacks result or message, or is not JSON at all, the status is "N"
                // with a fixed message.
                importStatus = "N";
                importMessage = "\uba54\uc138\uc9c0 \ud30c\uc2f1 \uc2e4\ud328";
            }
        }
        catch(NullPointerException e)
        {
            // A NullPointerException during parsing is reported as status "N" with a different
            // fixed message.
            e.printStackTrace();
            importStatus = "N";
            importMessage = "\uc11c\ubc84\uc640\uc758 \uc5f0\uacb0\uc5d0 \uc2e4\ud328\ud558\uc600\uc2b5\ub2c8\ub2e4.\n\ub124\ud2b8\uc6cc\ud06c \uc5f0\uacb0 \uc0c1\ud0dc\ub97c \ud655\uc778\ud574\uc8fc\uc138\uc694.";
        }
        // Every handled path reaches these setters.
        result.setStatus(importStatus);
        result.setMessage(importMessage);
        result.setItems(importRawData);
        result.setNote(note);
        return result;
    }

    /**
     * There are seven CONSULTING_ and seven PRESET_ constants. The name prefix decides the key
     * prefix in the constructor, and only five of the fourteen constants have their own branch in
     * parseResponse.
     */
    public static enum RequestType
    {
        CONSULTING_LIST,
        CONSULTING_VIEW,
        CONSULTING_SAVE,
        CONSULTING_MODIFY,
        CONSULTING_DELETE,
        CONSULTING_DELETE_ALL,
        CONSULTING_OVERWRITE,
        PRESET_LIST,
        PRESET_VIEW,
        PRESET_SAVE,
        PRESET_MODIFY,
        PRESET_DELETE,
        PRESET_DELETE_ALL,
        PRESET_SORT;
    }
}
