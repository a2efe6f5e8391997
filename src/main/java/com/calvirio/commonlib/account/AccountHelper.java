/*
 * Creates, imports and restores a blockchain account whose private key lives in SPUtils shared
 * preferences, and builds signed tokens from it. create and importWalletByPK both store the key as
 * hex under IOTEX_ANTENNA_KEY and store a PBKDF2-derived master key under IOPAY_MASTER_KEY. get
 * and getAddress later rebuild the account from that stored hex, so one of those two methods must
 * have run first. The stored address also serves as the visitor name when the Zendesk chat screen
 * opens.
 */
package com.calvirio.commonlib.account;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.github.elnelin.antenna.account.Account;
import com.github.elnelin.antenna.account.IotexAccount;
import com.github.elnelin.antenna.jwt.EK256K;
import com.github.elnelin.antenna.keystore.KeystoreUtils;
import com.github.elnelin.antenna.utils.Numeric;
import com.google.gson.Gson;
import com.calvirio.commonlib.util.PBKDF2;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import zendesk.chat.Chat;
import zendesk.chat.ChatConfiguration;
import zendesk.chat.ChatEngine;
import zendesk.chat.ChatProvidersConfiguration;
import zendesk.chat.VisitorInfo;
import zendesk.messaging.MessagingActivity;

public class AccountHelper {

    public static Account create() {


        // A fresh random key pair comes from the library; everything stored below is derived from
        // its private key.
        Account account = IotexAccount.create();

        String masterKeyStr = Numeric.toHexString(account.privateKey());
        // The master key is derived from the hex text of the private key, not its raw bytes, using
        // a fixed salt string, the arguments 1 and 16, and HmacSHA1, so the same private key
        // always yields the same master key.
        byte[] masterkeyBts = PBKDF2.derive(masterKeyStr,"io.ucam.masterkey",1,16,"HmacSHA1");
        String masterkeyHex = PBKDF2.bytesToHex(masterkeyBts);
        SPUtils.getInstance().put("IOPAY_MASTER_KEY",masterkeyHex.toLowerCase());
        SPUtils.getInstance().put("IOTEX_ANTENNA_KEY",Numeric.toHexString(account.privateKey()));
        return account;

    }

    public static Account get() {
        // Reads the stored hex key back; the result matches whichever account create or
        // importWalletByPK stored last.
        return IotexAccount.create(Numeric.hexStringToByteArray(SPUtils.getInstance().getString("IOTEX_ANTENNA_KEY")));
    }

    public static String getAddress(){
        String privateKeyHex = SPUtils.getInstance().getString("IOTEX_ANTENNA_KEY");
        Account account = IotexAccount.create(Numeric.hexStringToByteArray(privateKeyHex));
        return account.address();
    }

    public static void gotoCustomerService(Context context){

        // SPUtils returns an empty string when no key is stored, so an empty name is sent instead
        // of deriving an address from an empty key.
        VisitorInfo visitorInfo = VisitorInfo.builder()
                .withName(SPUtils.getInstance().getString("IOTEX_ANTENNA_KEY").isEmpty() ? "" : AccountHelper.getAddress())
                .build();

        ChatProvidersConfiguration chatProvidersConfiguration = ChatProvidersConfiguration.builder()
                .withVisitorInfo(visitorInfo)
                .build();
        // The chat provider configuration is set on the shared Chat instance before the messaging
        // screen is shown, so the visitor name applies to this session.
        Chat.INSTANCE.setChatProvidersConfiguration(chatProvidersConfiguration);

        ChatConfiguration chatConfiguration = ChatConfiguration.builder()
                    .withAgentAvailabilityEnabled(false)
                    .build();

        MessagingActivity.builder()
                .withEngines(ChatEngine.engine())
                .withBotLabelString("Ucam Bot")
                .show(context, chatConfiguration);


    }

    public static Account importWalletByPK(String privateKey){
        // Stores the private key exactly as create does, replacing any key stored before.
        Account account = IotexAccount.create(Numeric.hexStringToByteArray(privateKey));
        String masterKeyStr = Numeric.toHexString(account.privateKey());
        byte[] masterkeyBts = PBKDF2.derive(masterKeyStr,"io.ucam.masterkey",1,16,"HmacSHA1");
        String masterkeyHex = PBKDF2.bytesToHex(masterkeyBts);
        SPUtils.getInstance().put("IOPAY_MASTER_KEY",masterkeyHex.toLowerCase());
        SPUtils.getInstance().put("IOTEX_ANTENNA_KEY",Numeric.toHexString(account.privateKey()));
        return account;
    }

    //根据密钥和密码读出私钥
    public static String getWalletPrivateKey(String password,String keyStoreFilePath){

        Account account = getAccountByKeystore(password,keyStoreFilePath);
        return Numeric.toHexString(account.privateKey());
    }
    public static Account getAccountByKeystore(String password,String keyStoreFilePath){

        // Decrypts the keystore file at the given path with the password and builds the account
        // from the resulting key bytes.
        byte[] bytes = KeystoreUtils.loadKeyFromWalletFile(keyStoreFilePath, password);

        return IotexAccount.create(bytes);
    }

    //验证密钥是否正确
    public static Boolean isValidKey(String pk){
        String hexPattern = "^[0-9A-Fa-f]+$";
        Pattern pattern = Pattern.compile(hexPattern);
        // Accepts exactly 64 hex digits in either case; for example, a 66-character key with a
        // leading 0x fails the length test, and a null argument throws.
        if (pk.length() != 64 || !pattern.matcher(pk).matches()){
           return false;
        }
        return true;
    }
    //JWT token
    public static String getJWTToken(Account account){
        Calendar calendar = Calendar.getInstance();
        long iat =  calendar.getTimeInMillis();
        // Adds 30 calendar days in the device time zone, so exp is usually iat plus 2,592,000,000
        // ms, though a daylight-saving change in between shifts it by an hour.
        calendar.add(Calendar.DAY_OF_YEAR, 30);
        long exp =  calendar.getTimeInMillis();
        // LinkedHashMap keeps insertion order, so the JSON fields always come out as iss, jti,
        // sub, exp, iat.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("iss", Numeric.toHexString(account.publicKey()));
        map.put("jti", String.valueOf(UUID.randomUUID().toString()));
        map.put("sub", "did:io:" + account.address());
        // exp and iat are written as strings of epoch milliseconds, not as JSON numbers.
        map.put("exp", String.valueOf(exp));
        map.put("iat", String.valueOf(iat));
        String json = new Gson().toJson(map);
        return EK256K.sign(json,Numeric.toHexString(account.privateKey()));
    }
}
