/*
 * Init parses a JSON player config, fills it with fields from InitConfig, registers logger
 * appenders once per process, initializes Logger, and stores the config. CreateNorvoVia builds
 * each player with the most recently stored config, so players created before Init get the default
 * one.
 */
package xyz.doikki.norvovia;

import java.util.UUID;

import belletor.Appender;
import belletor.FileAppender;
import belletor.InitConfig;
import belletor.Logger;
import belletor.VPlayerConfig;

public class export {
    /**
     * These flags stop repeated Init calls from adding the same appenders to Logger again.
     */
    static boolean isAddExternalAppenders = false;
    static boolean isAddFileAppender = false;
    static VPlayerConfig playerConfig = new VPlayerConfig();

    public static VZH5Player CreateNorvoVia(NorvoViaView view){
        VZH5PlayerImpl player = new VZH5PlayerImpl(view);
        player.setConfig(playerConfig);
        return player;
    }

    public static String GetVersion() {
        return "1";
    }

    public static void Init(InitConfig initConfig, String playerConfigJson){
        VPlayerConfig vPlayerConfig = VPlayerConfig.fromJson(playerConfigJson);

        if(initConfig != null && !isAddExternalAppenders){
            isAddExternalAppenders = true;
            for (Appender appender:
                    initConfig.externalAppenders
            ) {
                Logger.addAppender(appender);
            }
        }

        if(initConfig != null){
            // Like the external appenders, the FileAppender is added only on the first Init that
            // has a path. Later calls skip it.
            if(!isAddFileAppender && initConfig.fileAppenderPath != null && !initConfig.fileAppenderPath.isEmpty()){
                isAddFileAppender = true;
                Logger.addAppender(new FileAppender(initConfig.fileAppenderPath));
            }

            vPlayerConfig.appenders = initConfig.appenders;

            if(initConfig.isDebug != null){
                vPlayerConfig.debug = initConfig.isDebug;
                Logger.setShowLogDetail(initConfig.isDebug);
            }

            vPlayerConfig.userId = initConfig.userId;
            vPlayerConfig.topicId = initConfig.topicId;
            // Appends a new random UUID each time Init runs, so the value differs on every call
            // even for the same userId.
            vPlayerConfig.userIdUuid = initConfig.userId + "_" + UUID.randomUUID();

            Logger.init( vPlayerConfig, "",  initConfig.deviceInfo, initConfig.customeInfo, initConfig.getAuthorizationCallback);

        }

        // The stored config is replaced even when initConfig is null, in which case it holds only
        // what the JSON provided.
        playerConfig = vPlayerConfig;
    }
}
