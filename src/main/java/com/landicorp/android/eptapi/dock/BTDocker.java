/*
 * Keeps one Bluetooth dock object for each package name, and one DockPort for each package, dock
 * and port name. Both are cached in static maps, so repeated lookups with the same names return
 * the same instance.
 */
package com.landicorp.android.eptapi.dock;

import com.landicorp.android.eptapi.log.Logger;
import com.landicorp.android.eptapi.service.MasterController;
import com.landicorp.android.eptapi.utils.DeviceKeys;
import com.landicorp.android.eptapi.utils.Precondition;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 基座蓝牙接口
 */
public class BTDocker extends Docker {
	
	private static final Logger logger = Logger.getLogger(BTDocker.class);

	/**
	 * Shared by every caller in the process. The key is DeviceKeys.createKey of the package name
	 * and the Bluetooth dock name, and only getInstance(String) fills it.
	 */
	private static Map<String, BTDocker> DOCKERS = new ConcurrentHashMap<String, BTDocker>();
	private static Map<String, DockPort> SERIAL_PORTS = new ConcurrentHashMap<String, DockPort>();

	public static BTDocker getInstance() {
		return BTDocker.getInstance(MasterController.getInstance().getDefaultAppName());
	}

	public static BTDocker getInstance(String packageName) {
		Precondition.checkNotEmpty(packageName);
		// The containsKey, get and put steps run under this map's lock, so two threads asking for
		// the same package cannot both create a docker.
		synchronized (DOCKERS) {
			final String key = DeviceKeys.createKey(packageName, DOCKER_BT);
			BTDocker docker;
			if(DOCKERS.containsKey(key)) {
				docker = DOCKERS.get(key);
			}else {
				docker = new BTDocker(packageName, DOCKER_BT);
				DOCKERS.put(key, docker);
			}
			return docker;
		}
	}

	/**
	 * Private, so getInstance is the only way to obtain one, and the instance is always registered
	 * in DOCKERS.
	 */
	private BTDocker(String packageName, String dockerName) {
		super(packageName, dockerName);
	}

	/**
	 * 获取串口,通过这个串口与蓝牙模块进行通信
	 *
	 * @param portName Docker constant
	 */
	public DockPort getDockPort(final String portName) {
		Precondition.checkNotEmpty(portName);
		synchronized (SERIAL_PORTS) {
			// The key also carries the dock name, so the same port name used under another dock or
			// package gets a separate DockPort.
			final String key = DeviceKeys.createKey(packageName, dockerName, portName);
			DockPort serialPort;
			if (SERIAL_PORTS.containsKey(key)) {
				serialPort = SERIAL_PORTS.get(key);
			} else {
				serialPort = new DockPort(packageName, dockerName, portName);
				SERIAL_PORTS.put(key, serialPort);
			}
			return serialPort;
		}
	}
}
