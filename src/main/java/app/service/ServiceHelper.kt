package app.service

/** The service holder that app.factory.ServiceFactory hands out for index 3; no caller reads a member of it. */
class ServiceHelper
