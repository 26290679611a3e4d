package mars.nomad.com.dowhatuser_common.log;

import ui.ILogger;

/**
 * ILogger marker implementation that adds no members of its own.
 */
public final class AppLogTree implements ILogger {}
