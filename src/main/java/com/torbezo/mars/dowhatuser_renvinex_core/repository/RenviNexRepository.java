package com.torbezo.mars.dowhatuser_renvinex_core.repository;

import kotlinx.coroutines.flow.Flow;

/**
 * Returns Flows; the register and request parameters are positional and must match the
 * implementation's order.
 */
public interface RenviNexRepository {
    Flow getCheckinHistory();

    Flow getCheckinStatus();

    Flow getRenviNexList();

    Flow registerCheckin(String first, String second, String third, String fourth);

    Flow requestCheckin(int first, int second, String third, String fourth);
}
