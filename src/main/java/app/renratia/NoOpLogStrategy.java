/*
 * Formatter that suppresses all output by reporting every priority and tag unloggable.
 */
package app.renratia;

import app.renratia.log.PrettyLogFormatter;

public final class NoOpLogStrategy extends PrettyLogFormatter
{
    @Override
    public boolean isLoggable(int priority, String tag)
    {
        return false;
    }

}
