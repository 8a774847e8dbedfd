// Stand-in for the HTTP download manager's Priority.
package com.coolerfall.download;

public enum Priority { LOW, NORMAL, HIGH }
