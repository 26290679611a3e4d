package mars.nomad.com.dowhatuser_common.log;

import logging.LogTree;

/**
 * LogTree marker implementation that adds no members of its own.
 */
public final class AppLogTree implements LogTree {}
