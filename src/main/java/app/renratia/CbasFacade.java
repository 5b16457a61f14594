/*
 * Static shortcuts forwarding registration, record queuing and tag setting to
 * CbasManager.instance.
 */
package app.renratia;

import app.renratia.model.LogPayload;

public class CbasFacade
{

    public static void enqueueRecord(LogPayload logPayload)
    {
        CbasManager.instance.enqueue(logPayload);
    }

    public static int initProcessor(CbasConfigBuilder cbasConfigBuilder)
    {
        return CbasManager.instance.registerProcessor(cbasConfigBuilder);
    }

    /**
     * type must come from initProcessor; otherwise getSettings fails on a null processor.
     */
    public static void setProcessorTag(int type, String tag)
    {
        CbasManager.instance.getSettings(type).setTag(tag);
    }
}
