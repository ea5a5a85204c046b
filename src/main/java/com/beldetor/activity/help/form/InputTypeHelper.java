/*
 * Builds a data-driven Android form. initView parses a named list of FormBean definitions. For
 * each bean it inflates a row into a LinearLayout and creates the matching CommonInputItem
 * subclass, or it adds a separator view. Each item is stored back on its bean, and the bean is
 * kept both in listFormBean, in order, and in formBeanHashMap, under its tag-stripped name.
 * setValue copies values from a model object into the items through getters named by each bean's
 * text and initTag, and getInputResult validates the items and writes their results back through
 * setters named by initTag. initView must run first; before it, the other methods see an empty
 * list and map.
 */
package com.beldetor.activity.help.form;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.buy.assess.newvb.CWProceduresInformationActivity;
import com.beldetor.activity.common.CarConfigWebFormActivity;
import com.beldetor.constant.EnumConst;
import com.beldetor.constant.ValueConst;
import com.beldetor.entity.common.FormBean;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.qrcode.tools.DisplayUtil;
import com.beldetor.util.AllSettingDataUtil;
import com.beldetor.util.html.local.impl.CWHtmlModel;
import com.beldetor.yuntongxun.im.common.utils.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Holds the state for one form: the Activity used to inflate rows, the account used by getIntent,
 * and the collections filled by initView. One instance can take several initView calls, and their
 * beans pile up in the same list and map.
 */
@TargetApi(19)
public class InputTypeHelper {
    /**
     * Used for inflation, toasts, Intents and resources. The no-argument constructor leaves it
     * null, so most methods here need the Activity constructor.
     */
    private Activity context;
    /**
     * Read only by getIntent, which passes the user id to CWHtmlModel. It is set only by the
     * Activity constructor.
     */
    private Account account;
    /**
     * Created lazily by isRequired the first time a necessity code is neither "true" nor "false",
     * then reused.
     */
    private AllSettingDataUtil allSettingDataUtil;

    //存储FormBean的数据列表
    private List<FormBean> listFormBean = new ArrayList<>();
    //存储FormBean的数据HashMap
    private Map<String,FormBean> formBeanHashMap = new HashMap<>();
    //被移动的组件
    private HashMap<String,View> moveList = new HashMap<>();
    //当前创建的控件
    private CommonInputItem commonItem ;
    //是否显示Toast错误信息
    private boolean isShowToastLog = true;

    public boolean isShowToastLog() {
        return isShowToastLog;
    }

    /**
     * Only items built by later initView calls are affected, because the flag is copied into each
     * item through setShowErrorInfo when the item is created.
     */
    public void setShowToastLog(boolean showToastLog) {
        isShowToastLog = showToastLog;
    }

    /**
     * The account is read once here and reused by every later getIntent call.
     */
    public InputTypeHelper(Activity context) {
        this.context = context;
        account = LoginService.getCurrentUser(context);
    }

    /**
     * Leaves context and account null. Only methods that need neither are usable, such as the pure
     * mappers getInputType and getPatternType.
     */
    public InputTypeHelper() {
    }

    /**
     * 初始化View
     * @param formBeanJsonName
     * @param inputItemListLayout
     */
    public void initView(String formBeanJsonName, LinearLayout inputItemListLayout) {
        // An invalid JSON name or a missing layout gives a toast and builds nothing.
        if(!Utils.stringIsValid(formBeanJsonName) || inputItemListLayout==null) {
            Utils.toast(context,"初始化数据为空！");
            return;
        }

        // These timing and content logs do not affect the form.
        long startTime0 = System.currentTimeMillis();
        LogUtil.i("Mira startTime="+startTime0);

        FormBean formBean= new FormBean();
        long startTime = System.currentTimeMillis();
        // Beans are appended and listFormBean is never cleared. Only the beans added by this call
        // are walked below, so earlier rows are not added to the layout again.
        int start = listFormBean.size();
        // FormBean.getListFormBean turns the named JSON definition into an ordered bean list. Rows
        // are added to the layout in that order, so the JSON order is the on-screen order.
        listFormBean.addAll(formBean.getListFormBean(context, formBeanJsonName));
        LogUtil.i("Mira startTime json解析文档时间="+(System.currentTimeMillis()-startTime));
        LogUtil.i("Mira listFormBean="+listFormBean.toString());

        // Starting at start rather than 0 keeps i aligned with listFormBean, which the set(i, ...)
        // calls below rely on.
        for(int i=start;i<listFormBean.size();i++) {
            FormBean tempFormBean =  listFormBean.get(i);
            // Each bean is tagged with the definition name it came from, so beans from different
            // initView calls can be told apart in the shared list.
            tempFormBean.setFormName(formBeanJsonName);

            // Dispatches on the bean's inputType string. A type that matches no case adds no row
            // and attaches no item here.
            switch (tempFormBean.getInputType()) {
                case "ActivityInput":
                    //显示TextView+RightArrow(View)布局。单选-Activity回调
                    commonItem = new ActivityInput(context, tempFormBean.getName(), isRequired(tempFormBean.getIsNecessary()), getIntent(tempFormBean), tempFormBean.getActivityCallbackCode());
                    // In every item case setLayoutView comes before initCtrlView, so the item
                    // already has its inflated row when it builds its controls.
                    commonItem.setLayoutView(addView(inputItemListLayout));
                    commonItem.setShowErrorInfo(isShowToastLog);
                    //初始化控件
                    commonItem.initCtrlView(context);

                    tempFormBean.setCommonItem(commonItem);
                    // Writes the same bean object back at index i. The item is reachable through
                    // the bean, so the list and the map below share one bean per row.
                    listFormBean.set(i, tempFormBean);

                    // The map key is the display name with HTML tags removed, so
                    // getCommonInputItem must be given the plain name. A later bean with the same
                    // plain name replaces the earlier map entry, while both stay in listFormBean.
                    formBeanHashMap.put(Utils.delHTMLTag(tempFormBean.getName()), tempFormBean);

                    break;
                case "AddressInput":
                    //AddressInput显示一个省市... 多选-Spinner
                    commonItem = new AddressInput(tempFormBean.getName(), isRequired(tempFormBean.getIsNecessary()), getAddressType(tempFormBean.getAddressType()), getAddressResultType(tempFormBean.getAddressResultType()));
                    commonItem.setLayoutView(addView(inputItemListLayout));
                    //初始化控件
                    commonItem.initCtrlView(context);
                    commonItem.setShowErrorInfo(isShowToastLog);

                    tempFormBean.setCommonItem(commonItem);
                    listFormBean.set(i, tempFormBean);

                    formBeanHashMap.put(Utils.delHTMLTag(tempFormBean.getName()), tempFormBean);

                    break;
                case "DateInput":
                    //显示TextView+RightArrow(View)布局，多选-DatePicker
                    commonItem = new DateInput(tempFormBean.getName(), "true".equals(tempFormBean.getIsHtmlOfName()),isRequired(tempFormBean.getIsNecessary()));
                    commonItem.setLayoutView(addView(inputItemListLayout));
                    //初始化控件
                    commonItem.initCtrlView(context);
                    commonItem.setShowErrorInfo(isShowToastLog);

                    tempFormBean.setCommonItem(commonItem);
                    listFormBean.set(i, tempFormBean);

                    formBeanHashMap.put(Utils.delHTMLTag(tempFormBean.getName()), tempFormBean);

                    break;
                case "EditInput":
                    //预警信息等输入框（带label）多选-输入
                    if(getPatternType(tempFormBean.getPatternType())==null){
                        commonItem = new EditInput(tempFormBean.getName(), "true".equals(tempFormBean.getIsHtmlOfName()), isRequired(tempFormBean.getIsNecessary()), tempFormBean.getMaxTextLength(), getInputType(tempFormBean.getEditTextInputType()), getDigits(tempFormBean.getEditTextInputType()));
                    }else{
                        commonItem = new EditInput(tempFormBean.getName(), "true".equals(tempFormBean.getIsHtmlOfName()), isRequired(tempFormBean.getIsNecessary()), tempFormBean.getMaxTextLength(), getInputType(tempFormBean.getEditTextInputType()), getDigits(tempFormBean.getEditTextInputType()),getPatternType(tempFormBean.getPatternType()));
                    }
                    commonItem.setLayoutView(addView(inputItemListLayout));
                    //初始化控件
                    commonItem.initCtrlView(context);
                    commonItem.setShowErrorInfo(isShowToastLog);

                    tempFormBean.setCommonItem(commonItem);
                    listFormBean.set(i, tempFormBean);

                    formBeanHashMap.put(Utils.delHTMLTag(tempFormBean.getName()), tempFormBean);

                    break;
                case "MultiChoiceInput":
                    //MultiChoiceInput显示复选框或带箭头的TextView(View)类似下拉列表可点击可多选。归属类别（选购或免费）-ListView
                    commonItem = new MultiChoiceInput(tempFormBean.getName(), "true".equals(tempFormBean.getIsHtmlOfName()),isRequired(tempFormBean.getIsNecessary()), getMultiInputType(tempFormBean.getType()));
                    commonItem.setLayoutView(addView(inputItemListLayout));
                    //初始化控件
                    commonItem.initCtrlView(context);

                    tempFormBean.setCommonItem(commonItem);
                    commonItem.setShowErrorInfo(isShowToastLog);

                    listFormBean.set(i, tempFormBean);

                    formBeanHashMap.put(Utils.delHTMLTag(tempFormBean.getName()), tempFormBean);

                    break;
                case "NetworkInput":
                    //选择地址，或道路等...等网络请求信息
                    commonItem = new NetworkInput(tempFormBean.getName(), "true".equals(tempFormBean.getIsHtmlOfName()), isRequired(tempFormBean.getIsNecessary()),Utils.toNumeric(tempFormBean.getAddressType()), getNetworkInputType(tempFormBean.getType()));
                    commonItem.setLayoutView(addView(inputItemListLayout));
                    //初始化控件
                    commonItem.initCtrlView(context);

                    tempFormBean.setCommonItem(commonItem);
                    commonItem.setShowErrorInfo(isShowToastLog);

                    listFormBean.set(i, tempFormBean);

                    formBeanHashMap.put(Utils.delHTMLTag(tempFormBean.getName()), tempFormBean);

                    break;
                case "SingleChoiceInput":
                    // Fills the bean's option texts, and for some codes its values, from
                    // ValueConst before the constructor reads them. The return value is ignored,
                    // so an empty or unknown type code leaves whatever texts and values the bean
                    // already had.
                    getValueConst(tempFormBean);
                    //显示复选框或带箭头的TextView(View)类似下拉列表可点击可多选。单选-ListView
                    commonItem = new SingleChoiceInput(tempFormBean.getName(), "true".equals(tempFormBean.getIsHtmlOfName()),isRequired(tempFormBean.getIsNecessary()), tempFormBean.getTexts(), tempFormBean.getTextIntegerValues());
                    commonItem.setLayoutView(addView(inputItemListLayout));
                    //初始化控件
                    commonItem.initCtrlView(context);

                    tempFormBean.setCommonItem(commonItem);
                    commonItem.setShowErrorInfo(isShowToastLog);

                    listFormBean.set(i, tempFormBean);

                    formBeanHashMap.put(Utils.delHTMLTag(tempFormBean.getName()), tempFormBean);

                    break;
                case "ToDoInput":
                    break;
                case "CutOffTitle":
                    // Separator rows clear commonItem so the field does not keep pointing at an
                    // earlier row's item. They attach no item to their bean and get no map entry,
                    // and setValue and getInputResult skip these types by name.
                    commonItem = null;
                    View view = LayoutInflater.from(context).inflate(R.layout.item_cut_off_rule, null);
                    TextView textView = (TextView)view.findViewById(R.id.tvName);
                    textView.setText(tempFormBean.getName());
                    inputItemListLayout.addView(view);
                    break;
                case "CutOffRule":
                    commonItem = null;
                    View viewRule = new View(context);
                    // A plain colored band across the full width, 20dp high, converted to pixels
                    // by DisplayUtil.dip2px.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 20.0F));
                    viewRule.setBackgroundColor(context.getResources().getColor(R.color.little_gray));
                    viewRule.setLayoutParams(layoutParams);
                    inputItemListLayout.addView(viewRule);
                    break;
                case "CutOffScaling":
                    commonItem = null;
                    View scalingView = LayoutInflater.from(context).inflate(R.layout.item_cut_off_scaling, null);
                    TextView tvName = (TextView)scalingView.findViewById(R.id.tvName);
                    TextView tvNumber = (TextView)scalingView.findViewById(R.id.tvNumber);
                    tvName.setText(tempFormBean.getName());
                    // Shows text and initTag joined by a slash: text "3" and initTag "8" display
                    // as "3/8". A null part is joined as the word "null".
                    tvNumber.setText(tempFormBean.getText() + "/" +tempFormBean.getInitTag());
                    inputItemListLayout.addView(scalingView);
                    // Keyed by the raw name, not the tag-stripped key used by formBeanHashMap, and
                    // read back through getMoveView. A duplicate name replaces the earlier view.
                    moveList.put(tempFormBean.getName(), scalingView);
                    break;
            }

        }

    }


    /**
     * 是否是必填项(条件)
     * @param isNecessary
     * @return
     */
    private boolean isRequired(String isNecessary) {
        // A null or empty code means not required. "true" and "false" are taken literally, and any
        // other code is handed to AllSettingDataUtil.requiredDetermine2, whose answer is used.
        boolean result = false;
        if (!Utils.stringIsNullOrEmpty(isNecessary)) {
            switch (isNecessary) {
                case "true":
                    result = true;
                    break;
                case "false":
                    result = false;
                    break;
                default:
                    if(allSettingDataUtil == null)
                        allSettingDataUtil = new AllSettingDataUtil(context);
                    result = allSettingDataUtil.requiredDetermine2(isNecessary);
                    break;
            }
        }
        return result;
    }

    /**
     * Returns the CutOffScaling view registered under exactly this name, or null when none was
     * added.
     */
    public View getMoveView(String name) {
        return moveList.get(name);
    }

    /**
     * Reads up to two properties from object through getters named by the bean. text names the
     * display value (result1) and initTag names the tag value (result2). Each name becomes a
     * getter by capitalising its first letter, so "carName" calls getCarName().
     */
    private void setValue(Object object, CommonInputItem commonItem, FormBean tempFormBean) {
        String methodName = tempFormBean.getText();
        String initMethodName = tempFormBean.getInitTag();

        // With both names empty there is nothing to read: the item keeps its state and
        // initTextAndTag is not called.
        if(Utils.stringIsNullOrEmpty(methodName) && Utils.stringIsNullOrEmpty(initMethodName)){
            return;
        }
        // "-" in initTag marks a row with no bound property. A single space is shown and the item
        // is refreshed at once, without reflection.
        if("-".equals(initMethodName)){
            commonItem.setText(" ");
            commonItem.initTextAndTag(context);
            return;
        }
        Object obj = null;
        try {
            Object value1 = null;
            //根据方法名反射调用
            if(Utils.stringIsValid(methodName) && methodName.length() > 0) {
                LogUtil.i("Mira methodValue methodName="+methodName+",CommonItem="+commonItem.getClass().getSimpleName());
                Method newMethod = object.getClass().getDeclaredMethod("get" + methodName.substring(0, 1).toUpperCase() + methodName.substring(1));
                obj = newMethod.invoke(object);
            }
            if(Utils.stringIsValid(initMethodName)){
                LogUtil.i("Mira methodValue requestMethodName="+initMethodName+",CommonItem="+commonItem.getClass().getSimpleName());
                Method newInitMethod = object.getClass().getDeclaredMethod("get" + initMethodName.substring(0, 1).toUpperCase() + initMethodName.substring(1));
                value1 = newInitMethod.invoke(object);
            }

            // Getter results are turned into strings with toString. A getter that returns null, or
            // a name left empty, leaves the matching result null.
            String result1;
            String result2;
            if(obj!=null){
                result1 = obj.toString();
            }else{
                result1 = null;
            }
            if(value1!=null){
                result2 = value1.toString();
            }else{
                result2 = null;
            }
            LogUtil.i("Mira methodValue="+result1+",CommonItem="+commonItem.getClass().getSimpleName());
            // Item types use the two results differently. EditInput, DateInput and ActivityInput
            // show only the initTag value, and MultiChoiceInput and NetworkInput use both.
            // SingleChoiceInput feeds both into the tag, so a valid initTag value overrides the
            // text value.
            if(commonItem instanceof EditInput) {
                commonItem.setText(result2);
            }else if(commonItem instanceof DateInput) {
                // The raw initTag value passes through Utils.formatSeriousDateString2 before it is
                // shown.
                commonItem.setText(Utils.formatSeriousDateString2(result2));
            }else if(commonItem instanceof ToDoInput) {
                //ToDoInput不赋值
            }else if(commonItem instanceof ActivityInput) {
                // "0" and "1" act as status codes. "0" writes a colored 未完成 label and "1" writes
                // Utils.formatHtmlContent(true), both straight onto the control view; any other
                // value is set as ordinary text.
                if("0".equals(result2)){
                    commonItem.getCtrlView().setText(Html.fromHtml("<font color='#d32f2f'>未完成</font>"));
                }else if("1".equals(result2)){
                    commonItem.getCtrlView().setText(Utils.formatHtmlContent(true));
                }else{
                    commonItem.setText(result2);
                }
            }else if(commonItem instanceof MultiChoiceInput) {
                if(Utils.stringIsValid(result1)) {
                    // Slash-separated stored values become comma-separated, so "A/B" becomes
                    // "A,B". An empty result leaves that text or tag untouched.
                    commonItem.setText(result1.replaceAll("/",","));
                }
                if(Utils.stringIsValid(result2)){
                    commonItem.setInitTag(result2.replaceAll("/",","));
                }
            }else if(commonItem instanceof NetworkInput) {
                // The text is set even when null, but the tag is set only when the initTag value
                // is valid.
                commonItem.setText(result1);
                if(Utils.stringIsValid(result2)) {
                    commonItem.setInitTag(result2);
                }
            }else if(commonItem instanceof SingleChoiceInput) {
                if(Utils.stringIsValid(result1)) {
                    commonItem.setInitTag(result1);
                }
                if(Utils.stringIsValid(result2)) {
                    commonItem.setInitTag(result2);
                }
            }
            // Pushes the text and tag set above into the controls. It is skipped when any
            // reflection step throws, and every getter runs before any setter here, so a bad name
            // leaves the row unchanged.
            commonItem.initTextAndTag(context);
        } catch (NoSuchMethodException e) {
            // Reflection failures are only logged, so one misnamed property does not stop the
            // public setValue loop over the other rows.
            LogUtil.e("Mira methodName=" + methodName + ", initTag=" + initMethodName + ",错误= NoSuchMethodException " + e.getMessage());
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            LogUtil.e("Mira methodName=" + methodName + ", initTag=" + initMethodName + ",错误= IllegalAccessException " + e.getMessage());

            e.printStackTrace();
        } catch (InvocationTargetException e) {
            LogUtil.e("Mira methodName=" + methodName + ", initTag=" + initMethodName + ",错误= InvocationTargetException " + e.getMessage());
            e.printStackTrace();
        }
    }
    /**
     * 设置显示值
     * @param object
     */
    public void setValue(Object object) {
        // object must not be null, because its toString is logged before anything else.
        LogUtil.i("Mira setValue object = " + object.toString());

        // Walks the whole accumulated list, so rows from every earlier initView call are refreshed
        // from the same object.
        for (int i = 0; i < listFormBean.size(); i++) {
            FormBean tempFormBean = listFormBean.get(i);
            CommonInputItem commonItem = tempFormBean.getCommonItem();
            if(commonItem == null || "CutOffRule".equals(tempFormBean.getInputType()) || "CutOffScaling".equals(tempFormBean.getInputType()) || "CutOffTitle".equals(tempFormBean.getInputType())){
                continue;
            }
            setValue(object, commonItem, tempFormBean);
        }
    }

    /**
     * 添加一条 View
     * @param inputItemListLayout
     */
    private View addView(LinearLayout inputItemListLayout) {
        // Inflated without a parent, so the root's layout_ attributes from the XML are dropped and
        // the LinearLayout applies its default params when adding it. The returned row is what the
        // caller hands to setLayoutView.
        View inputItemView = LayoutInflater.from(context).inflate(R.layout.item_input,null);
        inputItemListLayout.addView(inputItemView);
        return inputItemView;
    }

    /**
     * 通过反射获取各控件的值
     * @param object
     * @return
     */
    public Object getInputResult(Object object) {
        // Returns one of three things. It returns null as soon as a checked item reports ERROR; a
        // String listing the empty required items followed by "必填字段不能为空！"; or the same object
        // passed in, with its fields set. Callers must check which type came back.
        LogUtil.i("Mira getInputResult object = " + object.toString());

        // The input object is filled in place and returned as is; no copy is made here.
        Object resultObject = object;
        //验证必填项目
        StringBuffer tipstring = new StringBuffer();

        // Walks every row from all initView calls in list order. Separator, hidden, DEFAULT and
        // unbound rows are skipped by the checks below.
        for (int i = 0; i < listFormBean.size(); i++) {
            FormBean tempFormBean = listFormBean.get(i);
            CommonInputItem commonItem = tempFormBean.getCommonItem();
            //跳过分隔类布局
            if("CutOffRule".equals(tempFormBean.getInputType()) || "CutOffScaling".equals(tempFormBean.getInputType()) || "CutOffTitle".equals(tempFormBean.getInputType())){
                continue;
            }

            if(commonItem == null) {
                LogUtil.e("Mira CommonInputItem is null  formName="+tempFormBean.getName());
                continue;
            }

            // getValue is called before the visibility check, so it runs for hidden items too,
            // even when their result is then ignored.
            InputResult inputResult = commonItem.getValue(context);
            /**
             * 不显示的控件默认不验证，force为1时仍需验证。
             */
            if(commonItem.getLayoutView().getVisibility() != View.VISIBLE && tempFormBean.getForce()!=1){
                LogUtil.e("Mira=getVisibility  formName="+tempFormBean.getName());
                continue;
            }

            // ActivityInput results skip the ERROR, DEFAULT and EMPTY handling and go straight to
            // the setter step.
            if(commonItem instanceof  ActivityInput) {
                //ActivityInput不校验结果类型
            }
            else if (inputResult.getType() == EnumConst.ResultType.ERROR) {
                return null;
            }
            else if(inputResult.getType() == EnumConst.ResultType.DEFAULT) {
                LogUtil.e("Mira=DEFAULT  formName="+tempFormBean.getName());
                continue;
            }
            else if(inputResult.getType() == EnumConst.ResultType.EMPTY) {
                //必填信息为空
                tipstring.append(inputResult.getResult().toString()+",");
                // Empty required rows are collected rather than failing at once, so the message
                // lists every missing item. Each one's result text is appended with a trailing
                // comma: two rows A and B give "A,B,".
                continue;
            }

            // initTag names the target field. An empty value or "-" means the row is not bound to
            // the object, so its value is dropped.
            String methodName = tempFormBean.getInitTag();
            if(Utils.stringIsNullOrEmpty(methodName) || "-".equals(tempFormBean.getInitTag())){
                LogUtil.e("Mira methodName is null ="+tempFormBean.getName()+",initTag= - ");
                continue;
            }

            try {
                // The field is looked up only on the object's own class, while getMethod finds
                // public setters, inherited ones included. The field's type string, such as "int"
                // or "class java.lang.Integer", chooses both the setter's parameter class and the
                // conversion in getInvoke.
                Field field = object.getClass().getDeclaredField(methodName);
                field.setAccessible(true);
                String value = field.getGenericType().toString();
                //根据方法名反射调用
                Method setMethod = object.getClass().getMethod("set" + methodName.substring(0, 1).toUpperCase() + methodName.substring(1), getClazzType(value));

                // Results that are blank after trimming are skipped, so an empty optional row
                // never overwrites a value already in object. The field and setter lookups above
                // still run and can still log a missing name.
                if (inputResult.getResult() == null || inputResult.getResult().toString().trim().length() <= 0) {
                    continue;
                }

                // getInvoke converts a String result to the field's type, so a numeric field needs
                // a string that parses as that type. A NumberFormatException is not one of the
                // exceptions caught below.
                setMethod.invoke(object, getInvoke(value, inputResult.getResult()));
            } catch (NoSuchMethodException e) {
                // Each reflection failure is logged and the loop moves on, so a misnamed initTag
                // leaves only that one field unset.
                e.printStackTrace();
                LogUtil.e("Mira setMethodName=" + methodName + ", method=set" + methodName.substring(0, 1).toUpperCase() + methodName.substring(1) + ",错误=NoSuchMethodException");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                LogUtil.e("Mira setMethodName=" + methodName + ", method=set" + methodName.substring(0, 1).toUpperCase() + methodName.substring(1) + ",错误=InvocationTargetException");
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                LogUtil.e("Mira setMethodName=" + methodName + ", method=set" + methodName.substring(0, 1).toUpperCase() + methodName.substring(1) + ",错误=NoSuchFieldException");
            }
        }

        // Any missing required item replaces the returned object with the message string. Fields
        // of the other rows have still been set on object.
        if(Utils.stringIsValid(tipstring.toString())){
            resultObject = tipstring.toString()+"必填字段不能为空！";
        }
        return resultObject;
    }

    /**
     * Converts String results only; a result of any other type passes through unchanged for the
     * listed number and boolean types. Type "int" with result "42" yields Integer 42, which
     * reflection unboxes for an int setter. "class java.lang.String" turns any result into its
     * toString, and unlisted types pass through as they are.
     */
    private Object getInvoke(String value, Object result) {
        Object result1 = result;
        switch (value){
            case "class java.lang.Integer":
                if(result1 instanceof String){
                    result1 = Integer.parseInt((String)result1);
                }
                break;
            case "class java.lang.Float":
                if(result1 instanceof String){
                    result1 = Float.parseFloat((String)result1);
                }
                break;
            case "class java.lang.Double":
                if(result1 instanceof String){
                    result1 = Double.parseDouble((String)result1);
                }
                break;
            case "class java.lang.Boolean":
                if(result1 instanceof String){
                    result1 = Boolean.parseBoolean((String)result1);
                }
                break;
            case "class java.lang.Long":
                if(result1 instanceof String){
                    result1 = Long.parseLong((String)result1);
                }
                break;
            case "int":
                if(result1 instanceof String){
                    result1 = Integer.parseInt((String)result1);
                }
                break;
            case "float":
                if(result1 instanceof String){
                    result1 = Float.parseFloat((String)result1);
                }
                break;
            case "double":
                if(result1 instanceof String){
                    result1 = Double.parseDouble((String)result1);
                }
                break;
            case "boolean":
                if(result1 instanceof String){
                    result1 = Boolean.parseBoolean((String)result1);
                }
                break;
            case "long":
                if(result1 instanceof String){
                    result1 = Long.parseLong((String)result1);
                }
                break;
            case "class java.lang.String":
                result1 = result1.toString();
                break;
        }

        return result1;
    }

    /**
     * Maps the field's type string to the Class used to find the setter. Boxed and primitive forms
     * differ: an Integer field needs setX(Integer) and an int field needs setX(int). Any other
     * type string yields null.
     */
    private Class getClazzType(String value) {
        Class result = null;
        switch (value){
            case "class java.lang.Integer":
                result = Integer.class;
                break;
            case "class java.lang.Float":
                result = Float.class;
                break;
            case "class java.lang.Double":
                result = Double.class;
                break;
            case "class java.lang.Boolean":
                result = Boolean.class;
                break;
            case "class java.lang.Long":
                result = Long.class;
                break;
            case "int":
                result = int.class;
                break;
            case "float":
                result = float.class;
                break;
            case "double":
                result = double.class;
                break;
            case "boolean":
                result = boolean.class;
                break;
            case "long":
                result = long.class;
                break;
            case "class java.lang.String":
                result = String.class;
                break;
        }
        return result;
    }

    /**
     * 获取CommonInputItem
     * @param name
     * @return
     */
    public CommonInputItem getCommonInputItem(String name) {
        // Looks the item up by the HTML-stripped name that initView used as the map key. It
        // returns null for an empty name or an unknown name.
        CommonInputItem commonInputItem = null;
        if(Utils.stringIsNullOrEmpty(name)){
            return commonInputItem;
        }
        LogUtil.e("Mira formBeanHashMap.size() ="+formBeanHashMap.size());
        LogUtil.e("Mira formBeanHashMap.get(name) = "+name+",result="+formBeanHashMap.get(name));
        FormBean formBean = formBeanHashMap.get(name);
        if(formBean == null){
            return commonInputItem;
        }
        return formBean.getCommonItem();
    }

    /**
     * 判断String 赋值到对应的数组中去
     * @param formBean
     */
    public FormBean getValueConst(FormBean formBean) {
        // Attaches the fixed option arrays from ValueConst that match the bean's type code. Some
        // codes also set integer values, INCOMING_TYPES sets string values, and the rest set only
        // texts. It returns the same bean; for an empty code the bean comes back unchanged, and
        // for an unknown code it returns null and leaves the bean as it was.
        if(Utils.stringIsNullOrEmpty(formBean.getType())){
            return formBean;
        }
        switch (formBean.getType()) {
            case "INCOMING_TYPES":
                formBean.setTexts(ValueConst.INCOMING_TYPES);
                formBean.setTextStringValues(ValueConst.INCOMING_TYPES_VALUES);
                break;
            case "PURPOSE_LEVELS":
                formBean.setTexts(ValueConst.PURPOSE_LEVELS);
                formBean.setTextIntegerValues(ValueConst.PURPOSE_LEVELS_DAYS);
                break;
            case "OWNER_TYPES":
                formBean.setTexts(ValueConst.OWNER_TYPES);
                break;
            case "FAIL_REASONS":
                formBean.setTexts(ValueConst.FAIL_REASONS);
                break;
            case "PRICE_RANGES":
                formBean.setTexts(ValueConst.PRICE_RANGES);
                break;
            case "CUSTOMER_CHOICES":
                formBean.setTexts(ValueConst.CUSTOMER_CHOICES);
                formBean.setTextIntegerValues(ValueConst.CUSTOMER_CHOICES_VALUES);
                break;
            case "OIL_TYPES":
                formBean.setTexts(ValueConst.OIL_TYPES);
                break;
            case "CAR_KEY_TYPES":
                formBean.setTexts(ValueConst.CAR_KEY_TYPES);
                break;
            case "WHETHER":
                formBean.setTexts(ValueConst.WHETHER);
                break;
            case "WHETHER2":
                formBean.setTexts(ValueConst.WHETHER2);
                break;
            case "WHEEL_TYPE":
                formBean.setTexts(ValueConst.WHEEL_TYPE);
                break;
            case "AIRBAG_TYPES":
                formBean.setTexts(ValueConst.AIRBAG_TYPES);
                break;
            case "SUNROOF_TYPES":
                formBean.setTexts(ValueConst.SUNROOF_TYPES);
                break;
            case "AIR_CONDITIONERS":
                formBean.setTexts(ValueConst.AIR_CONDITIONERS);
                break;
            case "WINDOW_TYPES":
                formBean.setTexts(ValueConst.WINDOW_TYPES);
                break;
            case "REARVIEW_TYPES":
                formBean.setTexts(ValueConst.REARVIEW_TYPES);
                break;
            case "SEAT_TEXTURE_TYPES":
                formBean.setTexts(ValueConst.SEAT_TEXTURE_TYPES);
                break;
            case "SEAT_FEATURES":
                formBean.setTexts(ValueConst.SEAT_FEATURES);
                break;
            case "STEERING_WHEELS":
                formBean.setTexts(ValueConst.STEERING_WHEELS);
                break;
            case "HEADER_LAMPS":
                formBean.setTexts(ValueConst.HEADER_LAMPS);
                break;
            case "CD_DVD":
                formBean.setTexts(ValueConst.CD_DVD);
                break;
            case "LCD":
                formBean.setTexts(ValueConst.LCD);
                break;
            case "OTHER_CONFIG":
                formBean.setTexts(ValueConst.OTHER_CONFIG);
                break;
            case "ClueType":
                formBean.setTexts(ValueConst.ClueType);
                break;
            case "CAR_OWNER_TYPE":
                formBean.setTexts(ValueConst.CAR_OWNER_TYPE);
                formBean.setTextIntegerValues(ValueConst.CAR_OWNER_TYPE_VALUES);
                break;
            case "CAR_TYPE":
                formBean.setTexts(ValueConst.CAR_TYPE);
                break;
            case "CAR_TYPE_NEW":
                formBean.setTexts(ValueConst.CAR_TYPE_NEW);
                break;
            case "CAR_USE_TYPE":
                formBean.setTexts(ValueConst.CAR_USE_TYPE);
                formBean.setTextIntegerValues(ValueConst.CAR_USE_TYPE_VALUES);
                break;
            case "CERTIFICATION_STATUS":
                formBean.setTexts(ValueConst.CERTIFICATION_STATUS);
                formBean.setTextIntegerValues(ValueConst.CERTIFICATION_STATUS_VALUE);
                break;
            case "PURCHASE_TAX":
                formBean.setTexts(ValueConst.PURCHASE_TAX);
                formBean.setTextIntegerValues(ValueConst.PURCHASE_TAX_VALUES);
                break;
            case "CHANGE_NAME":
                formBean.setTexts(ValueConst.CHANGE_NAME);
                break;
            case "PAY_TYPE":
                formBean.setTexts(ValueConst.PAY_TYPE);
                break;
            case "GROUP_TYPE":
                formBean.setTexts(ValueConst.GROUP_TYPE);
                formBean.setTextIntegerValues(ValueConst.GROUP_TYPE_VALUES);
                break;
            case "GROUP_JOIN_MODEL":
                formBean.setTexts(ValueConst.GROUP_JOIN_MODEL);
                formBean.setTextIntegerValues(ValueConst.GROUP_JOIN_MODEL_VALUES);
                break;
            case "CARINFO_PURCHASING_CITY":
                formBean.setTexts(ValueConst.CARINFO_PURCHASING_CITY);
                formBean.setTextIntegerValues(ValueConst.CARINFO_PURCHASING_CITY_VALUES);
                break;
            case "WHETHER_CLOCK_CHANGE":
                formBean.setTexts(ValueConst.WHETHER_CLOCK_CHANGE);
                formBean.setTextIntegerValues(ValueConst.WHETHER_CLOCK_CHANGE_VALUES);
                break;
            case "ACCESSORY_TOOLS":
                formBean.setTexts(ValueConst.ACCESSORY_TOOLS);
                formBean.setTextIntegerValues(ValueConst.ACCESSORY_TOOLS_VALUES);
                break;
            case "TAKE_OUT_MODELS":
                formBean.setTexts(ValueConst.TAKE_OUT_MODELS);
                formBean.setTextIntegerValues(ValueConst.TAKE_OUT_MODELS_VALUES);
                break;
            default:
                formBean = null;
        }
        return formBean;
    }

    /**
     * 获取InputType
     * @param editTextInputType
     * @return
     */
    public int getInputType(int editTextInputType) {
        // 1 gives a number keyboard that allows decimals, and 3 gives a plain number keyboard. 2
        // and 4 keep the starting TYPE_CLASS_PHONE, and any other code, including 0, gives plain
        // text.
        int inputType = InputType.TYPE_CLASS_PHONE;

        switch (editTextInputType) {
            case 1:
                inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
                break;
            case 2:
            case 4:
                break;
            case 3:
                inputType = InputType.TYPE_CLASS_NUMBER;
                break;
            default:
                inputType = InputType.TYPE_CLASS_TEXT;
        }
        return inputType;
    }

    /**
     * 获取可输入字符
     * @param editTextInputType
     * @return
     */
    private String getDigits(int editTextInputType) {
        // Limits typed characters for the numeric codes only: 1 allows digits and a dot, and 3
        // allows digits alone. Any other code returns null, matching the codes in getInputType.
        String digits = null;

        switch (editTextInputType) {
            case 1:
                digits = "1234567890.";
                break;
            case 3:
                digits = "1234567890";
                break;
            default:
                digits = null;
        }
        return digits;
    }

    /**
     * 获取Pattern
     * @param patternType
     * @return
     */
    public Pattern getPatternType(String patternType) {
        // Returns one of the shared Pattern constants from ValueConst by name. An empty or unknown
        // name gives null, which initView takes to mean no pattern.
        Pattern pattern = null;

        if(TextUtils.isEmpty(patternType)){
            return pattern;
        }

        switch (patternType) {
            case "bankCodePattern":
                pattern = ValueConst.bankCodePattern;
                break;
            case "fldPlatePattern":
                pattern = ValueConst.fldPlatePattern;
                break;
            case "cardNoPattern":
                pattern = ValueConst.cardNoPattern;
                break;
            case "mobilePattern":
                pattern = ValueConst.mobilePattern;
                break;
            case "phonePattern":
                pattern = ValueConst.phonePattern;
                break;
            case "positiveIntegerPattern":
                pattern = ValueConst.positiveIntegerPattern;
                break;
            case "vincodePattern":
                pattern = ValueConst.vincodePattern;
                break;
            case "decimalNumberTwo":
                pattern = ValueConst.decimalNumberTwo;
                break;
        }
        return pattern;
    }

    /**
     * 获取AddressResultType
     * @param addressResultType
     * @return
     */
    public AddressInput.AddressResultType getAddressResultType(String addressResultType) {
        // A String switch throws NullPointerException on null, so AddressInput beans need
        // addressResultType set. Unknown codes fall back to DOLLAR_DIVIDER.
        AddressInput.AddressResultType addressResult = null;
        switch (addressResultType) {
            case "DOLLAR_DIVIDER":
                addressResult = AddressInput.AddressResultType.DOLLAR_DIVIDER;
                break;
            case "ADDRESS_ID":
                addressResult = AddressInput.AddressResultType.ADDRESS_ID;
                break;
            case "SPACE_TAB":
                addressResult = AddressInput.AddressResultType.SPACE_TAB;
                break;
            case "TEXT":
                addressResult = AddressInput.AddressResultType.TEXT;
                break;
            default:
                addressResult = AddressInput.AddressResultType.DOLLAR_DIVIDER;
        }
        return addressResult;
    }

    /**
     * 获取AddressType
     * @param addressType
     * @return
     */
    public EnumConst.AddressType getAddressType(String addressType) {
        // Each listed code selects a fixed AddressType, and anything unlisted yields STREET. A
        // null code throws NullPointerException from the String switch.
        EnumConst.AddressType area = null;
        switch (addressType) {
            case "DOLLAR_DIVIDER":
                area = EnumConst.AddressType.AREA;
                break;
            case "CITY":
                area = EnumConst.AddressType.CITY;
                break;
            case "SPACE_TAB":
                area = EnumConst.AddressType.PROVINCE;
                break;
            case "TEXT":
                area = EnumConst.AddressType.STREET;
                break;
            default:
                area = EnumConst.AddressType.STREET;
        }
        return area;
    }

    /**
     * 获取MultiInputType
     * @param type
     * @return
     */
    public MultiChoiceInput.MultiInputType getMultiInputType(String type) {
        // Unknown codes fall back to COLOR_MULTI_PICKER, and a null type throws
        // NullPointerException.
        MultiChoiceInput.MultiInputType multiInputType = null;
        switch (type) {
            case "COLOR_MULTI_PICKER":
                multiInputType = MultiChoiceInput.MultiInputType.COLOR_MULTI_PICKER;
                break;
            case "COLOR_PICKER":
                multiInputType = MultiChoiceInput.MultiInputType.COLOR_PICKER;
                break;
            case "CZBG":
                multiInputType = MultiChoiceInput.MultiInputType.CZBG;
                break;
            default:
                multiInputType = MultiChoiceInput.MultiInputType.COLOR_MULTI_PICKER;
        }
        return multiInputType;
    }

    /**
     * 获取 SingleActionType
     * @param type
     * @return
     */
    public SingleChoiceInput.SingleActionType getSingleActionType(String type) {
        // Every non-null input gives INCOMING_TYPE_PICKER, because the default case returns the
        // same value as the only named case.
        SingleChoiceInput.SingleActionType singleActionType = null;
        switch (type) {
            case "INCOMING_TYPE_PICKER":
                singleActionType = SingleChoiceInput.SingleActionType.INCOMING_TYPE_PICKER;
                break;
            default:
                singleActionType = SingleChoiceInput.SingleActionType.INCOMING_TYPE_PICKER;
        }
        return singleActionType;
    }

    /**
     * 获取 NetworkInputType
     * @param type
     * @return
     */
    public NetworkInput.NetworkInputType getNetworkInputType(String type) {
        // Each listed code maps to the NetworkInputType constant of the same name. Unknown codes
        // fall back to XSLY, and a null code throws NullPointerException.
        NetworkInput.NetworkInputType networkInputType = null;
        switch (type) {
            case "ONLY_REGION_PICKER":
                networkInputType = NetworkInput.NetworkInputType.ONLY_REGION_PICKER;
                break;
            case "ONLY_STORE_PICKER":
                networkInputType = NetworkInput.NetworkInputType.ONLY_STORE_PICKER;
                break;
            case "REGION_PICKER":
                networkInputType = NetworkInput.NetworkInputType.REGION_PICKER;
                break;
            case "ALL_REGION_PICKER":
                networkInputType = NetworkInput.NetworkInputType.ALL_REGION_PICKER;
                break;
            case "WAREHOUSE_PICKER":
                networkInputType = NetworkInput.NetworkInputType.WAREHOUSE_PICKER;
                break;
            case "BRAND_UNIT_PICKER":
                networkInputType = NetworkInput.NetworkInputType.BRAND_UNIT_PICKER;
                break;
            case "DEPARTMENT_PICKER":
                networkInputType = NetworkInput.NetworkInputType.DEPARTMENT_PICKER;
                break;
            case "COLOR_PICKER":
                networkInputType = NetworkInput.NetworkInputType.COLOR_PICKER;
                break;
            case "ADDRESS_PICKER":
                networkInputType = NetworkInput.NetworkInputType.ADDRESS_PICKER;
                break;
            case "PURPOSE_CLASS_PICKER":
                networkInputType = NetworkInput.NetworkInputType.PURPOSE_CLASS_PICKER;
                break;
            case "CAR_TYPE":
                networkInputType = NetworkInput.NetworkInputType.CAR_TYPE;
                break;
            case "ORDER_PAYMENT_TYPE":
                networkInputType = NetworkInput.NetworkInputType.ORDER_PAYMENT_TYPE;
                break;
            case "SALE_INCOMINGS_TYPE":
                networkInputType = NetworkInput.NetworkInputType.SALE_INCOMINGS_TYPE;
                break;
            case "REGION_PICKER_USERID":
                networkInputType = NetworkInput.NetworkInputType.REGION_PICKER_USERID;
                break;
            case "EMISSION_STD":
                networkInputType = NetworkInput.NetworkInputType.EMISSION_STD;
                break;
            case "CAR_GEAR_BOX":
                networkInputType = NetworkInput.NetworkInputType.CAR_GEAR_BOX;
                break;
            case "PURCHASE_TYPE":
                networkInputType = NetworkInput.NetworkInputType.PURCHASE_TYPE;
                break;
            case "LOAN_TYPE":
                networkInputType = NetworkInput.NetworkInputType.LOAN_TYPE;
                break;
            case "XSFS_TYPE":
                networkInputType = NetworkInput.NetworkInputType.XSFS_TYPE;
                break;
            case "WLLY_TYPE":
                networkInputType = NetworkInput.NetworkInputType.WLLY_TYPE;
                break;
            case "FYSR_TYPE":
                networkInputType = NetworkInput.NetworkInputType.FYSR_TYPE;
                break;
            case "DATA_TYPE":
                networkInputType = NetworkInput.NetworkInputType.DATA_TYPE;
                break;
            case "DATA_DETAIL_TYPE":
                networkInputType = NetworkInput.NetworkInputType.DATA_DETAIL_TYPE;
                break;
            case "POSITION":
                networkInputType = NetworkInput.NetworkInputType.POSITION;
                break;
            case "CARREORGANIZETYPE":
                networkInputType = NetworkInput.NetworkInputType.CARREORGANIZETYPE;
                break;
            case "CARINFO_STATE":
                networkInputType = NetworkInput.NetworkInputType.CARINFO_STATE;
                break;
            case "CARINFO_PURCHASING_CITY":
                networkInputType = NetworkInput.NetworkInputType.CARINFO_PURCHASING_CITY;
                break;
            case "CARINFO_KCLX":
                networkInputType = NetworkInput.NetworkInputType.CARINFO_KCLX;
                break;
            case "CARINFO_BZZT":
                networkInputType = NetworkInput.NetworkInputType.CARINFO_BZZT;
                break;
            case "CARINFO_GULX":
                networkInputType = NetworkInput.NetworkInputType.CARINFO_GULX;
                break;
            case "XSLY":
                networkInputType = NetworkInput.NetworkInputType.XSLY;
                break;
            case "STAGING_PRODUCT":
                networkInputType = NetworkInput.NetworkInputType.STAGING_PRODUCT;
                break;
            case "PLATE_TERRITORIAL":
                networkInputType = NetworkInput.NetworkInputType.PLATE_TERRITORIAL;
                break;
            case "CLUES_SOURCE":
                networkInputType = NetworkInput.NetworkInputType.CLUES_SOURCE;
                break;
            default:
                networkInputType = NetworkInput.NetworkInputType.XSLY;
                break;
        }
        return networkInputType;
    }

    /**
     * 获取Intent
     * @param tempFormBean
     * @return
     */
    public Intent getIntent(FormBean tempFormBean) {
        // Returns an empty Intent with no target when the type is invalid or the callback code is
        // zero or less. An unlisted type also gets an empty Intent through the default case.
        Intent intent = new Intent();
        if(!Utils.stringIsValid(tempFormBean.getType()) || tempFormBean.getActivityCallbackCode()<=0){
            return intent;
        }
        String result = null;
        switch (tempFormBean.getType()) {
            case "com.beldetor.activity.buy.assess.newvb.BrandChoiceActivity":
                //按类名启动Activity
                ComponentName componentName = new ComponentName(context, tempFormBean.getType());
                intent.setComponent(componentName);
                break;
            case "STANDARD_CONFIGURATION":
                // The three configuration cases ask CWHtmlModel for a URL using the current user's
                // id, so account must be non-null; it comes only from the Activity constructor.
                // CarConfigWebFormActivity receives the URL with the tag and type extras.
                result = new CWHtmlModel(context).getCarStandardConfig("",account.getUserId(),"","0");
                intent = new Intent(context, CarConfigWebFormActivity.class).putExtra("tag", "车辆标准配置").putExtra("type", "standarconfig").putExtra("url",result);
                break;
            case "OPTIONS_CONFIGURATION":
                result = new CWHtmlModel(context).getCarOptionsConfig("",account.getUserId(),"","0");
                intent = new Intent(context, CarConfigWebFormActivity.class).putExtra("tag", "车辆选装及改装配置").putExtra("type", "optionsconfig").putExtra("url",result);
                break;
            case "VEHICLE_MANUAL_CONFIGURATION":
                result = new CWHtmlModel(context).getCarOptionsConfig("",account.getUserId(),"","0");
                intent = new Intent(context, CarConfigWebFormActivity.class).putExtra("tag", "车辆手动配置").putExtra("type", "manualconfig").putExtra("url",result);
                break;
            case "PROCEDURES_INFORMATION":
                // Opens CWProceduresInformationActivity with no extras.
                intent = new Intent(context,CWProceduresInformationActivity.class);
                break;
            default:
                break;
        }
        return intent;
    }
}
