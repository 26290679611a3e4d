/*
 * Runnable that carries out one step of a lock connection, chosen by the action code it is created
 * with. The steps send the handshake or packet chunks, enable notifications, close or restart the
 * connection, and fire timeouts. Timeout actions compare connection.step with the step they guard
 * and return without effect once that step has been reached. Retry actions use a one-shot flag, so
 * each retries once and then reports an error. Unknown codes do nothing.
 */
package app.doorlock2;

public final class ConnectionStepTask implements Runnable {
    public final int action;
    public final DoorLockConnection connection;
    @Override
    public final void run() {
        switch (this.action) {
            case 2: {
                // Notification watchdog: it returns once step 5 is reached or notifications are
                // on. The first firing retries the enable; a second firing broadcasts an error and
                // closes.
                if (this.connection.step >= 5 || this.connection.notifyEnabled) {
                    return;
                }
                if (!this.connection.notifyRetried) {
                    this.connection.notifyRetried = true;
                    DoorLockConnection.enableNotifications(this.connection);
                    return;
                }
                this.connection.broadcastUpdate("com.messerschmitt.mstblelib.ERROR_ENABLE_NOTIFY");
                DoorLockConnection.closeConnection(this.connection);
                return;
            }
            case 5: {
                // Marks the transfer phase before the first chunk goes out; actions 6 to 8 send
                // chunks 1 to 3 without changing it.
                this.connection.transferPhase = 2;
                DoorLockConnection.sendKeyChunk(this.connection, 0);
                return;
            }
            case 6: {
                DoorLockConnection.sendKeyChunk(this.connection, 1);
                return;
            }
            case 7: {
                DoorLockConnection.sendKeyChunk(this.connection, 2);
                return;
            }
            case 8: {
                DoorLockConnection.sendKeyChunk(this.connection, 3);
                return;
            }
            case 11: {
                DoorLockConnection.closeConnection(this.connection);
                return;
            }
            case 15: {
                this.connection.handler.postDelayed(this.connection.delayedStepTask, 100L);
                return;
            }
            case 16: {
                DoorLockConnection.restartConnection(this.connection);
                return;
            }
            case 14: {
                this.connection.transferPhase = 1;
                // The start timeout is posted before the write, so it is already armed when the
                // write starts.
                this.connection.handler.postDelayed(this.connection.startTimeoutTask, 500L);
                this.connection.txCharacteristic.setValue(new byte[]{0, 2, 1});
                this.connection.gatt.writeCharacteristic(this.connection.txCharacteristic);
                return;
            }
            case 3: {
                // A copy of the frame is kept in lastPacket and written, and step 6 marks that the
                // handshake was sent.
                byte[] handshakeData = this.connection.session.buildHandshake();
                this.connection.step = 6;
                this.connection.lastPacket = handshakeData.clone();
                this.connection.txCharacteristic.setValue(this.connection.lastPacket);
                this.connection.gatt.writeCharacteristic(this.connection.txCharacteristic);
                return;
            }
            case 1: {
                this.connection.transferPhase = 0;
                DoorLockConnection.enableNotifications(this.connection);
                return;
            }
            case 0: {
                this.connection.broadcastUpdate("com.messerschmitt.mstblelib.ACTION_SCAN_TIMEOUT");
                this.connection.handler.removeCallbacks(this.connection.scanTimeoutTask);
                this.connection.scanning = false;
                this.connection.handler.removeCallbacks(this.connection.scanTimeoutTask);
                this.connection.bluetoothProvider.getAdapter().stopLeScan(this.connection.leScanCallback);
                return;
            }
            case 12: {
                this.connection.broadcastUpdate("com.messerschmitt.mstblelib.ERROR_CONNECT");
                DoorLockConnection.closeConnection(this.connection);
                return;
            }
            case 4: {
                // Response watchdog: below step 7 the pending response timeout is removed and the
                // handshake is rebuilt and resent once. A second firing aborts with an error.
                if (this.connection.step >= 7) {
                    return;
                }
                if (!this.connection.handshakeRetried) {
                    this.connection.handshakeRetried = true;
                    this.connection.handler.removeCallbacks(this.connection.responseTimeoutTask);
                    byte[] handshakeData = this.connection.session.buildHandshake();
                    this.connection.step = 6;
                    this.connection.lastPacket = handshakeData.clone();
                    this.connection.txCharacteristic.setValue(this.connection.lastPacket);
                    this.connection.gatt.writeCharacteristic(this.connection.txCharacteristic);
                } else {
                    this.connection.abortConnection();
                    this.connection.broadcastUpdate("com.messerschmitt.mstblelib.ERROR_DEVICE_RESPONSE");
                }
                return;
            }
            case 9: {
                if (this.connection.step >= 9) return;
                this.connection.broadcastUpdate("com.messerschmitt.mstblelib.ERROR_KEY_RESULT");
                this.connection.abortConnection();
                return;
            }
            case 10: {
                if (this.connection.step >= 10) return;
                this.connection.abortConnection();
                this.connection.broadcastUpdate("com.messerschmitt.mstblelib.ERROR_DOOR_STATE");
                return;
            }
            case 17: {
                // Unlike action 10, this reports the door-state error without aborting the
                // connection.
                if (this.connection.step >= 10) return;
                this.connection.broadcastUpdate("com.messerschmitt.mstblelib.ERROR_DOOR_STATE");
                return;
            }
            case 13: {
                this.connection.broadcastUpdate("com.messerschmitt.mstblelib.ERROR_DISCOVER_SERVICES");
                DoorLockConnection.restartConnection(this.connection);
                return;
            }
            default: {
            }
        }
    }

    public ConnectionStepTask(DoorLockConnection aConnection, int aAction) {
        this.connection = aConnection;
        this.action = aAction;
    }
}
