/*
 * Holds one MWS store account's settings as string entries in the inherited settings map, keyed by
 * the constants below, and hands the host its controllers and order tasks. Most credential and ID
 * values go through encode before being stored and decode after being read, while weight type, box
 * dimensions and the verified flag are stored as plain text. Most setters turn null or blank input
 * into a null entry, and getters turn a missing entry into "" or a default. getId, isConfigured
 * and isTokenRequired derive identity and readiness from these entries, and the download task
 * reads the getters.
 */
package com.selsavio.plugins.modules.amazonmws;

import com.selsavio.autoimport.Period;
import com.selsavio.cordage.base.Icons;
import com.selsavio.cordage.config.ModuleConfiguration;
import com.selsavio.cordage.registration.accounts.Account;
import com.selsavio.cordage.registration.accounts.AccountCreateControllerFactory;
import com.selsavio.cordage.registration.accounts.AccountSettingsControllerFactory;
import com.selsavio.cordage.registration.accounts.AccountType;
import com.selsavio.cordage.util.Base64;
import com.selsavio.cordage.util.CoreUtil;
import com.selsavio.cordage.util.dbtypes.DBString;
import com.selsavio.data.SemiAbstractTableColumn;
import com.selsavio.importing.DownloadOrdersTask;
import com.selsavio.importing.UpdateOrdersTask;
import com.selsavio.plugins.modules.amazonmws.ui.AmazonAccountCreateViewController;
import com.selsavio.plugins.modules.amazonmws.ui.AmazonAccountViewController;
import com.selsavio.registration.KeyHandler;
import com.selsavio.registration.accounts.AccountCreateController;
import com.selsavio.registration.accounts.AccountSettingsController;
import com.selsavio.registration.accounts.StoreAccount;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AmazonAccount extends StoreAccount {

    /**
     * Every instance shares the single static AMAZON_STORE_ACCOUNT_TYPE.
     */
    public AmazonAccount(AmazonImportModule module, ModuleConfiguration settings) {
        super(AMAZON_STORE_ACCOUNT_TYPE, module, settings);
    }
    /**
     * Setting keys; changing a key's text leaves values already saved under the old key unreadable
     * by these getters.
     */
    @NotNull private static String AWS_ACCESS_KEY_ID="ACCESS_KEY_ID";
    @NotNull private static String AWS_SECRET_ACCESS_KEY="SECRET_ACCESS_KEY";
    @NotNull private static String MARKETPLACE_ID_LIST="MARKETPLACE_ID_LIST";
    @NotNull private static String MARKETPLACE_ID="MARKETPLACE_ID";

    /**
     * Holds "true" once credentials were verified, or null otherwise; only setConfigured writes
     * it, and isConfigured and areAllRequiredPropertiesMissing read it.
     */
    private static final String AMAZON_CREDENTIALS_VERIFIED = "AMAZON_CREDENTIALS_VERIFIED";
    
    @NotNull private static String AMAZON_MWS_WEIGHT_TYPE = "AMAZON_MWS_WEIGHT_TYPE";

    @NotNull private static String MERCHANT_ID="MERCHANT_ID";
    
    /**
     * Legacy per-account period key, read only by getOldAutoImportPeriod.
     */
    private static final String AMAZON_AUTOIMPORT_PERIOD_SETTING = "AMAZON_AUTOIMPORT_PERIOD";

    
    @NotNull private static String READY_TO_SHIP_ORDER_STATUSES = "READY_TO_SHIP_ORDER_STATUSES";
    
    @NotNull private static String IMPORT_BOX_DIMENSIONS = "IMPORT_BOX_DIMENSIONS";
    
    @NotNull private static String MWS_AUTH_TOKEN = "MWS_AUTH_TOKEN";
    /**
     * Static fields initialise in textual order, so MERCHANT_ID and MARKETPLACE_ID_LIST must stay
     * declared above this field or null would be passed as the property names.
     */
    public static AccountType AMAZON_STORE_ACCOUNT_TYPE 
                                                               = new AccountType("AmazonMWS", Icons.amazonmwsSmallIcon, Icons.amazonmwsMediumIcon)
                                                                         .setUsernamePropertyName(MERCHANT_ID)
                                                                         .setPasswordPropertyName(MARKETPLACE_ID_LIST) 
                                                                       
                                                                         .setAccountSettingsControllerFactory(new AccountSettingsControllerFactory() {
														                // Casts the account, so passing any account other
														                // than an AmazonAccount fails with
														                // ClassCastException.
														                @NotNull
														                @Override
														                public AccountSettingsController makeAccountSettingsController(Account account) {
														                    return new AmazonAccountViewController((AmazonAccount)account);
														                }
														            })
                                                                        .setAccountCreateControllerFactory(new AccountCreateControllerFactory(){
														                @NotNull
														                @Override
														                public AccountCreateController makeAccountCreateController(AccountType accountType) {
														                    return new AmazonAccountCreateViewController(accountType);
														                }
														            });

    /**
     * The text of each constant is what gets stored by setWeightType and shown to users, and
     * getWeightType compares against it by default.
     */
    public static enum WeightType{
       NONE("None"),PACKAGE_WEIGHT("Package Weight"), PRODUCT_WEIGHT("Product Weight");

        private final String text;

        WeightType(String text) {
                this.text = text;
        }

        @Override
        public String toString() {
                return text;
        }
        
        /**
         * Built after the constants exist, and the same array is returned on every call, so
         * callers must not write into it.
         */
        @NotNull private static String[] enumValues = {NONE.toString(), PACKAGE_WEIGHT.toString(), PRODUCT_WEIGHT.toString()};
        @NotNull
        public static String[] toStringArray(){
          return enumValues;	
        }
    }
    
    /**
     * Reverses encode: Base64 text to bytes, bogoDecrypt, then bytes to String in the platform
     * charset, which must match the charset getBytes used in encode.
     */
    @NotNull
    private static String decode(@NotNull String x){
        byte[] data = Base64.base64Decode(x);
        return new String(KeyHandler.bogoDecrypt(data));
        
    }

    @NotNull
    private static String encode(@NotNull String x){
        byte[] data = KeyHandler.bogoEncrypt(x.getBytes());
        return Base64.base64Encode(data);
    }


    /**
     * Blank input such as "  " stores null, so getAccessKeyId then returns "".
     */
    public void setAccessKeyId(@Nullable String aKeyId){
        if(aKeyId==null || aKeyId.trim().equals("")){
            settings.put(AWS_ACCESS_KEY_ID, null);
        }
        else{
            settings.put(AWS_ACCESS_KEY_ID, encode(aKeyId));
        }
    }


    @Override
    public String getOrdersSourceName(){
        return "AmazonMWS";
    }


    /**
     * For merchant "M1" and list "A,B" this gives "M1#A,B"; if only one side is blank the
     * separator stays, e.g. "#A,B".
     */
    @NotNull
    @Override
    public String getId(){
        String merchantId = getMerchantId();
        String marketPlaceIdList = getMarketPlaceIdList();
        if(StringUtils.isBlank(merchantId) && StringUtils.isBlank(marketPlaceIdList)){
            return "";
        }
        else
        {
            return merchantId + "#" + marketPlaceIdList; 
        }
    }


    @NotNull
    public String getAccessKeyId(){
        return settings.get(AWS_ACCESS_KEY_ID)!=null?decode(settings.get(AWS_ACCESS_KEY_ID)):"";
    }


    public void setSecretAccessKey(@Nullable String secretKey){
        if(secretKey==null || secretKey.trim().equals("")){
            settings.put(AWS_SECRET_ACCESS_KEY, null);
        }
        else{
            settings.put(AWS_SECRET_ACCESS_KEY, encode(secretKey));
        }
    }

    @NotNull
    public String getSecretAccessKey(){
        return settings.get(AWS_SECRET_ACCESS_KEY)!=null?decode(settings.get(AWS_SECRET_ACCESS_KEY)):"";
    }

    /**
     * Storing a new list also nulls the legacy MARKETPLACE_ID so getMarketPlaceIdList stops
     * falling back to it; blank input leaves that legacy entry in place.
     */
    public void setMarketPlaceIdList(@Nullable String x){
        if(x==null || x.trim().equals("")){
            settings.put(MARKETPLACE_ID_LIST, null);
        }
        else{
            settings.put(MARKETPLACE_ID_LIST, encode(x));
            settings.put(MARKETPLACE_ID, null);  //remove old key from db
        }
    }

    /**
     * Falls back to the legacy single-marketplace entry, and then to "", when no list is stored.
     */
    @NotNull
    public String getMarketPlaceIdList(){
        return settings.get(MARKETPLACE_ID_LIST)!=null?decode(settings.get(MARKETPLACE_ID_LIST)):getMarketPlaceId();
    }

    @Deprecated @NotNull
    private String getMarketPlaceId(){
        return settings.get(MARKETPLACE_ID)!=null?decode(settings.get(MARKETPLACE_ID)):"";
    }

    @NotNull
    public String getMerchantId(){
        return settings.get(MERCHANT_ID)!=null?decode(settings.get(MERCHANT_ID)):"";
    }

    public void setMerchantId(@Nullable String x){
        if(x==null || x.trim().equals("")){
            settings.put(MERCHANT_ID, null);
        }
        else{
            settings.put(MERCHANT_ID, encode(x));
        }
    }

    @NotNull
    public String getMwsAuthToken(){
        return settings.get(MWS_AUTH_TOKEN)!=null?decode(settings.get(MWS_AUTH_TOKEN)):"";
    }

    public void setMwsAuthToken(@Nullable String authToken){
        if(authToken==null || authToken.trim().equals("")){
            settings.put(MWS_AUTH_TOKEN, null);
        }
        else{
            settings.put(MWS_AUTH_TOKEN, encode(authToken));
        }
    }

    /**
     * True only when both the access key and the secret key are blank; the download task then
     * refreshes the MWS auth token before fetching.
     */
    public boolean isTokenRequired(){
        return StringUtils.isBlank(getAccessKeyId()) && StringUtils.isBlank(getSecretAccessKey());
    }

    /**
     * Returns the same endpoint name whatever the settings hold.
     */
    @NotNull
    public String getMarketplaceEndPoint(){
        return "United States";
    }

    /**
     * Any non-blank text is stored unencoded and is not checked against WeightType.
     */
    public void setWeightType(@Nullable String  x){
        if(x==null || x.trim().equals("")){
            settings.put(AMAZON_MWS_WEIGHT_TYPE, null);
        }
        else{
            settings.put(AMAZON_MWS_WEIGHT_TYPE, x);
        }
    }

    public String getWeightType(){
        final String val = settings.get(AMAZON_MWS_WEIGHT_TYPE);
        return val!=null?val:WeightType.NONE.toString();
    }
    
    /**
     * Null leaves the stored value unchanged rather than clearing it.
     */
    public void setReadyToShipOrderStatuses(@Nullable String statuses){
        if(statuses != null){
            settings.put(READY_TO_SHIP_ORDER_STATUSES, encode(statuses));
        }
    }

    /**
     * The default "Unshipped, PartiallyShipped" applies when nothing is stored; the result is
     * passed to the order fetch as the status filter.
     */
    @NotNull
    public String getReadyToShipOrderStatuses() {
        String statuses = settings.get(READY_TO_SHIP_ORDER_STATUSES);
        if(!CoreUtil.isNotSetOrEmpty(statuses)){
            return decode(statuses);
        }else{
            return "Unshipped, PartiallyShipped";
        }
    }
    
    /**
     * Stored as the text "true" or "false".
     */
    public void setImportBoxDimensions(boolean selection){
        settings.put(IMPORT_BOX_DIMENSIONS, Boolean.toString(selection));
    }

    public boolean getImportBoxDimensions(){
        final String val = settings.get(IMPORT_BOX_DIMENSIONS);
        // A missing entry or any text other than "true", ignoring case, reads as false.
        return val!=null && Boolean.valueOf(val);
    }
    
    
    /**
     * returns true if all values that are required are set
     */
    public boolean isConfigured(){
        // Checks raw entries, so an account holding only the legacy MARKETPLACE_ID counts as not
        // configured even though getMarketPlaceIdList returns a value for it.
        return settings.get(MERCHANT_ID)!=null && settings.get(MARKETPLACE_ID_LIST)!=null && settings.get(AMAZON_CREDENTIALS_VERIFIED) != null;
    }

    public boolean areAllRequiredPropertiesMissing(){
        // Not the negation of isConfigured: an account with only some of the three entries set is
        // neither configured nor all-missing.
        return settings.get(MERCHANT_ID)==null && settings.get(MARKETPLACE_ID_LIST)==null &&  settings.get(AMAZON_CREDENTIALS_VERIFIED) == null;
    }

    //caution - this method does not update the account record in the database
    public void setConfigured(boolean configured) {
        // False stores null rather than "false", because isConfigured tests only for a non-null
        // entry.
        settings.put(AMAZON_CREDENTIALS_VERIFIED,configured? String.valueOf(true) : null);
    }


    public SemiAbstractTableColumn[] getImportOrdersBrowserColumns(){
        return AmazonImportModule.IMPORT_ORDER_BROWSER_COLUMNS;
    }

    @NotNull @Override
    public DownloadOrdersTask createDownloadOrdersTask() throws Exception{
        return new AmazonDownloadOrdersTask(this);
    }

    @NotNull
    @Override
    public UpdateOrdersTask createUpdateOrdersTask(UpdateOrdersTask.Input update){
        return new AmazonUpdateOrdersTask(update, this);
    }

    //
    // autoimport period support
    //

    @Override
    @Nullable
    public Period getAutoImportPeriod() {
        // Prefers the superclass's AUTOIMPORT_PERIOD entry once one exists, and otherwise reads
        // the legacy account-specific key.
        return settings.get("AUTOIMPORT_PERIOD") != null ? super.getAutoImportPeriod() : getOldAutoImportPeriod();
    }

    @Nullable
    public Period getOldAutoImportPeriod(){
        // With no legacy entry the period is OFF; otherwise the stored code is looked up in
        // Period.values.
        if (getSetting(AMAZON_AUTOIMPORT_PERIOD_SETTING) == null)
            return Period.OFF;
        else
            return Period.values.getByCode(DBString.of(settings.get(AMAZON_AUTOIMPORT_PERIOD_SETTING)));
    }

    /**
     * Only the infrequent periods are offered for this account type.
     */
    public Period[] getAutoImportPeriods(){
        return Period.infrequentPeriods;
    }

}
